package unnamed

/** The pay screen's name for the key pair (app key, WeChat app id) it hands to PaymentHelper.setPayCallback. */
typealias PayConfig = StringPair
