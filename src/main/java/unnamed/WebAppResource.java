package unnamed;

public abstract class WebAppResource {
	/**
	 * type is package-visible; name is read only through getName.
	 */
	final int type;
	private final String name;

	public WebAppResource(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public final String getName() {return name;}
}
