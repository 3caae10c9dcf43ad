/*
 * Keeps string constants in one place: a base address, top-level keys for each data set, and
 * column keys for each set in nested classes. Every field is public static final with a literal
 * value, so it is a compile-time constant that Java copies into each class that uses it; after a
 * value changes, those classes must be recompiled to see it.
 */
package util;

public class Tables {

	public static final String BASE_URL = "http://staging.insurance.example/api/agent/makemodel";

	public static final String ALL_MAKE = "allmake";
	public static final String ALL_MODEL = "allmodel";
	/**
	 * Holds the same string as VERSION.VERSION below, so the two cannot be told apart by value.
	 */
	public static final String ALL_VERSION = "version";
	public static final String ALL_CITY = "city";
	public static final String NOMINEE_RELATION = "nominee_relation";
	public static final String RELATION = "relation";
	public static final String PREV_FINANCE_COMPANY = "prev_finance_company";
	public static final String FINANCE_COMPANY = "finance_company";
	public static final String OCCUPATION = "occupation";
	public static final String BANK = "bank";
	public static final String INCOME = "income";
	public static final String INSURER = "insurer";
	public static final String METADATA = "metadata";

	public static class MAKE {

		/**
		 * The string make_id also appears in MODEL and VERSION; the copies are independent, so
		 * editing one leaves the others unchanged.
		 */
		public static final String MAKE_ID = "make_id";
		public static final String MAKE = "make";
		public static final String IMAGE_URL = "imageUrl";
	}

	public static class MODEL {

		public static final String MAKE_MODEL = "makemodel";
		public static final String MAKE_ID = "make_id";
		public static final String MAKE_NAME = "makename";
		public static final String MODEL_ID = "model_id";
		public static final String MODEL = "model";
		public static final String IMAGE_URL = "imageUrl";
		public static final String PARENT_MODEL_ID = "parent_model_id";
		public static final String RANK = "rank";
	}

	public static class VERSION {
		public static final String ID = "_id";

		public static final String MAKE_MODEL_VERSION = "makeModelVersion";
		public static final String MODEL_ID = "model_id";
		public static final String MODEL = "model";
		public static final String MAKE_ID = "make_id";
		public static final String MAKE = "make";
		public static final String VERSION_ID = "version_id";
		public static final String ENGINE_CC = "engineCC";
		public static final String VERSION = "version";
		/**
		 * Differs from MODEL.MAKE_MODEL only in letter case, so an exact String comparison treats
		 * the two as different keys.
		 */
		public static final String MAKE_MODEL = "makeModel";
		public static final String START_YEAR = "start_year";
		public static final String FUEL_TYPE = "fuelType";
		public static final String END_YEAR = "end_year";
		public static final String TRANSMISSION_TYPE = "transmissionType";
		public static final String MODEL_VERSION = "modelVersion";

	}

	public static class CITY {
		public static final String CITY_ID = "city_id";
		public static final String STATE_ID = "state_id";
		public static final String CITY_NAME = "city_name";
		public static final String ORDER_BY = "order_by";
		public static final String REGION_ID = "region_id";
	}

	public static class METADATA_COL {
		public static final String SNo = "SNo";
		/**
		 * Holds lastFetch, so the key text differs from the constant's name.
		 */
		public static final String LAST_FETCH_TIME = "lastFetch";
	}
}
