package renterix.me.db.constants;

/**
 * Values written into the database.
 */
public final class DbConstants {

	/** The starting value of a counter column. */
	public static final Integer VALUE_0 = Integer.valueOf(0);

	private DbConstants() {
	}
}
