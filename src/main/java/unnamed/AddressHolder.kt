package unnamed

typealias AddressHolder = AddressViewModelProvider
