package unnamed

typealias MissionTestFragment = com.vallenix.android.zebramath.mission.fragment.TestFragment
