package unnamed;

public final class SharedBooleanHolder {
	/**
	 * Null until assigned, so readers must check it before using value.
	 */
	public static BooleanHolder shared;
}
