/*
 * Keeps the app's local SQLite store of beers, breweries, beer characters, events, stands, food,
 * food terms, food vendors, taxonomy links and paddles behind one shared SQLiteOpenHelper. Callers
 * get the single instance from getInstance, whose constructor opens the database at once, so
 * onCreate builds the tables and unique indexes, or onUpgrade migrates an older file, before any
 * other method runs. Insert methods copy entity fields into rows and report a repeated key as 0.
 * Most update methods write only the fields an entity flags as changed, inside a transaction.
 * Fetch methods build SQL joins, keep rows whose deleted column is 'N', and return cursors moved
 * to the first row. Food reaches beer through food terms, the Taxonomy table and beer characters.
 */
package net.welravia.android.gabs.repository.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.repository.entity.FoodTermEntity;
import net.welravia.android.gabs.repository.entity.FoodEntity;
import net.welravia.android.gabs.repository.entity.BeerEntity;
import net.welravia.android.gabs.repository.entity.TaxonomyEntity;
import net.welravia.android.gabs.repository.entity.StandEntity;
import net.welravia.android.gabs.repository.entity.SessionEntity;
import net.welravia.android.gabs.repository.entity.BreweryEntity;
import net.welravia.android.gabs.repository.entity.BeerCharacterEntity;

/**
 * Class handles communicating with the local SQLite database.
 */
public class BeerDatabase extends SQLiteOpenHelper implements BaseColumns {

	/**
	 * Log tag for every message below: the class's simple name.
	 */
	private static final String tag = BeerDatabase.class.getSimpleName();

	/**
	 * Set by the first getInstance call and never reset in this class.
	 */
	private static BeerDatabase instance;
	/**
	 * Writable handle kept from construction; the insert methods and foodVendorId write through
	 * it, while the fetch and update methods ask the helper for a handle on each call.
	 */
	private SQLiteDatabase database;

	/* singleton pattern */
	public static BeerDatabase getInstance(Context context) {

		// use the application context so that an Activity's context is not leaked
		if (instance == null) {
			// Only the first call builds the helper; later calls return it whatever context they
			// pass.
			instance = new BeerDatabase(context.getApplicationContext());
		}
		return instance;
	}

	/* constructor is private due to singleton pattern */
	private BeerDatabase(Context context) {
		// Opens "GABS.db" at schema version 3. onCreate runs only when the file does not exist
		// yet. Raising the version makes onUpgrade run on existing installs.
		super(context, "GABS.db", null, 3);

		// Opening here makes the schema work happen during the first getInstance call, on the
		// caller's thread, rather than on the first query.
		database = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Kept so the field points at the handle being created; the constructor then sets it again
		// from getWritableDatabase.
		database = db;

		// _id is not a primary key here; the unique index that follows is what makes a second
		// insert of the same brewery _id fail, which insertBrewery reports as 0. New rows start
		// with deleted 'N', the value every fetch filters on.
		db.execSQL("CREATE TABLE IF NOT EXISTS Brewery(_id integer ,name text ,region text ,description text ,website text ,deleted text  DEFAULT \"N\");");

		db.execSQL("CREATE UNIQUE INDEX  brewery_id_index ON Brewery (_id)");

		// num and section default to 999. The queries read a num of 999 as a beer with no session
		// number, such as a stand beer: fetchBeerList and fetchBeerForFood test num against 999.
		db.execSQL("CREATE TABLE IF NOT EXISTS Beer(_id integer ,stand_id text  DEFAULT 0,num integer  DEFAULT 999,name text  DEFAULT \"\",brewery_id integer  DEFAULT 0,section integer  DEFAULT 999,style text  DEFAULT \"\",num_tokens integer  DEFAULT 0,abv real  DEFAULT 0.0,description text  DEFAULT \"\",complexity integer  DEFAULT 0,character_id integer  DEFAULT 0,flag_scratched integer  DEFAULT 0,flag_sold_out integer  DEFAULT 0,untappd_id integer  DEFAULT 0,user_rating real  DEFAULT 0.0,user_notes text  DEFAULT \"\",deleted text  DEFAULT \"N\",half_glass integer ,FOREIGN KEY (character_id) REFERENCES Beer_Character(_id)" +
            "FOREIGN KEY (brewery_id) REFERENCES Brewery(_id)); ");

		// Uniqueness is on the pair (_id, stand_id), so the same beer _id may be stored once per
		// stand id. Updates and fetches that match on _id alone therefore touch every such row.
		db.execSQL("CREATE UNIQUE INDEX  beer_id_index ON Beer (_id, stand_id);");

		db.execSQL("CREATE TABLE IF NOT EXISTS Beer_Character(_id integer ,name text ,deleted text  DEFAULT \"N\",description text );");

		db.execSQL("CREATE UNIQUE INDEX  beer_character_id_index ON Beer_Character (_id)");

		// _id is text here. start_date_time holds milliseconds, because insertEvent and
		// updateEvent multiply the given value by 1000, and fetchEventFavourites divides it back
		// to seconds.
		db.execSQL("CREATE TABLE IF NOT EXISTS  Event(_id text ,session_num integer  DEFAULT 0,start_date_time integer  DEFAULT \"\",title text  DEFAULT \"\",description text  DEFAULT \"\",venue text ,track integer  DEFAULT 0,flag_favourite integer  DEFAULT 0,deleted text  DEFAULT \"N\",stand_id text  DEFAULT 0);");

		db.execSQL("CREATE UNIQUE INDEX  event_id_index ON Event (_id)");

		// One vendor per vendor name in the food data, filled as the food is saved.
		createFoodVendorTable(db);

		// vendor_name uses NOCASE collation, so ORDER BY Food.vendor_name in the food lists sorts
		// names without regard to case.
		db.execSQL("CREATE TABLE IF NOT EXISTS Food(_id integer ,name text ,description text  DEFAULT \"\",num_tokens integer  DEFAULT 0,vendor_name text  COLLATE NOCASE DEFAULT \"\",venue integer ,flavour_profile integer  DEFAULT 0,dietary text  DEFAULT \"\",deleted text  DEFAULT \"N\",food_vendor_id integer  DEFAULT 0,FOREIGN KEY(food_vendor_id) REFERENCES Food_Vendor(_id)); ");

		db.execSQL("CREATE UNIQUE INDEX  food_id_index ON Food (_id)");

		db.execSQL("CREATE TABLE IF NOT EXISTS Food_Term(_id integer ,name text ,deleted text  DEFAULT \"N\");");

		db.execSQL("CREATE UNIQUE INDEX  food_term_id_index ON Food_Term (_id)");

		// No unique index, so inserting the same food and term twice stores two rows and raises no
		// constraint error. This is why updateFood deletes a food's rows before adding them again.
		// Column names are upper case here, but SQLite matches them to the lower-case food_id and
		// food_term_id used elsewhere.
		db.execSQL("CREATE TABLE IF NOT EXISTS Food_Term_Lookup(FOOD_ID integer ,FOOD_TERM_ID integer ,deleted text  DEFAULT \"N\");");

		// The beer_num columns hold beer numbers: fetchPaddleList joins them to Beer.num, not to
		// Beer._id. The five columns take getNum0 to getNum4 in order.
		db.execSQL("CREATE TABLE IF NOT EXISTS Paddle(_id integer PRIMARY KEY AUTOINCREMENT,position integer ,section integer ,beer_num_1 integer ,beer_num_2 integer ,beer_num_3 integer ,beer_num_4 integer ,beer_num_5 integer ,FOREIGN KEY (beer_num_1) REFERENCES Beer(_id)" +
            "FOREIGN KEY (beer_num_2) REFERENCES Beer(_id)" +
            "FOREIGN KEY (beer_num_3) REFERENCES Beer(_id)" +
            "FOREIGN KEY (beer_num_4) REFERENCES Beer(_id)" +
            "FOREIGN KEY (beer_num_5) REFERENCES Beer(_id)); ");

		db.execSQL("CREATE UNIQUE INDEX  paddle_id_index ON Paddle (_id)");

		// _id is text and is matched against Beer.stand_id and Event.stand_id in the joins below.
		db.execSQL("CREATE TABLE IF NOT EXISTS Stand(_id text ,name text ,origin text ,venue text ,description text ,deleted text  DEFAULT \"N\",num integer );");

		db.execSQL("CREATE UNIQUE INDEX  stand_id_index ON Stand (_id)");

		// Each row pairs a beer character with a food term. Both fetchFoodForBeer and
		// fetchBeerForFood cross this table. _id is AUTOINCREMENT and no other column is unique,
		// so a repeated pair is stored again.
		db.execSQL("CREATE TABLE IF NOT EXISTS Taxonomy(_id integer  PRIMARY KEY AUTOINCREMENT ,beer_character_id integer ,food_match_Id integer ,deleted text  DEFAULT \"N\",FOREIGN KEY (beer_character_id) REFERENCES Beer_Character(_id),FOREIGN KEY (food_match_Id) REFERENCES Food_Term(_id)); ");

		db.execSQL("CREATE UNIQUE INDEX  taxonomy_id_index ON Taxonomy (_id)");

	}

	/** The Food_Vendor table and its name index, for onCreate and for the upgrade to version 3. */
	private static void createFoodVendorTable(SQLiteDatabase db) {
		// _id is AUTOINCREMENT, so vendor ids come from SQLite, not from the food data.
		db.execSQL("CREATE TABLE IF NOT EXISTS Food_Vendor(_id integer PRIMARY KEY AUTOINCREMENT ,name text ,logo_url text ,description text ,tagline text ,website text ,deleted text  DEFAULT \"N\");");
		// The unique name index is what keeps one row per vendor name: INSERT OR IGNORE in
		// onUpgrade and CONFLICT_IGNORE in foodVendorId skip a name that is already there, so two
		// foods from vendor "Pie Co" share one id.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS food_vendor_name_index ON Food_Vendor (name)");
	}

	/**
	 * Steps run by the stored version: a version 1 file gets the Food_Vendor migration and then
	 * the Stand row update, a version 2 file gets only the migration, and a file already at 3 gets
	 * neither.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Version 3 adds the Food_Vendor table, with a vendor for each vendor name of the food
		// already saved, which then points at its vendor.
		if (oldVersion < 3) {
			createFoodVendorTable(db);
			// Duplicate names in Food collapse into the first row inserted for that name, through
			// the unique name index.
			db.execSQL("INSERT OR IGNORE INTO Food_Vendor (name) SELECT vendor_name FROM Food WHERE vendor_name IS NOT NULL");
			// Each food with a vendor name gets the _id of the vendor with that exact name. Foods
			// with a null vendor_name keep the column default 0.
			db.execSQL("UPDATE Food SET food_vendor_id = (SELECT _id FROM Food_Vendor WHERE Food_Vendor.name = Food.vendor_name) WHERE vendor_name IS NOT NULL");
		}
		if (oldVersion >= 2) {
			return;
		}

		// From version 1 only: this one row update.
		Log.d(tag, "onUpgrade() Upgrading James Squire Stand data");

		// If the update throws, setTransactionSuccessful is skipped, so endTransaction in finally
		// rolls it back and the error is only logged; the upgrade itself still completes.
		try {

			ContentValues values = new ContentValues();
			db.beginTransaction();
			values.put("description", "The true story of how James Squire became Aus's first brewer is a good yarn. He went on from being a convict on the First Fleet to become one of the governor's guards, the father of 11 children and, perhaps most significantly, the colony's first & most sought-after brewer.");
			// Matches one Stand row by its fixed _id. If no such row exists, nothing changes and
			// no error is raised.
			db.update("Stand", values, "_id = 's8745'", null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tag, "Failed to update Stand ID s8745 with new description: " + e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the _id of the first Beer_Character row whose name matches exactly, or 0 when none
	 * does; 0 is also the Beer.character_id default. The name is bound as a parameter.
	 */
	public int fetchBeerCharacterId(String beerCharacterName) {

		int result = 0;
		Cursor c;
		String[] params = {beerCharacterName};
		SQLiteDatabase db = this.getReadableDatabase();

		String sql = "name=?";
		c = db.query("Beer_Character", BeerCharacterEntity.PROJECTION, sql, params, null, null, null);

		if (c != null && c.getCount() > 0) {

			c.moveToFirst();
			// The column index is looked up by name, so the result does not depend on the column
			// order of BeerCharacterEntity.PROJECTION.
			result = c.getInt(c.getColumnIndex("_id"));
		} else {
			Log.e(tag, "fetchBeerCharacter - no row found for " + beerCharacterName);
		}

		c.close();

		return result;

	}

	/**
	 * Adds one food-to-term link. It returns the new row id, 0 on a constraint error, or -1 on any
	 * other failure. Because Food_Term_Lookup has no unique index, repeats are stored rather than
	 * reported as 0.
	 */
	public long insertFoodTermLookup(long foodId, int term) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("food_id", foodId);
			values.put("food_term_id", term);
			// insertOrThrow raises SQLiteConstraintException instead of returning -1, which is
			// what lets a constraint error be told apart from other failures.
			result = database.insertOrThrow("Food_Term_Lookup", null, values);
		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for Food ID " + foodId + " type " + term);
			result = 0;
		} catch (Exception e) {
			Log.e(tag, "Uncaught exception when inserting Food ID " + foodId + " type " + term + ": " + e.getMessage());
			result = -1;
		}

		return result;
	}

	/* CRUD - insert operations */

	public long insertPaddle(PaddleListModel paddle) {
		long result = -1;

		ContentValues values = new ContentValues();
		values.put("position", paddle.getPosition());
		values.put("beer_num_1", paddle.getNum0());
		values.put("beer_num_2", paddle.getNum1());
		values.put("beer_num_3", paddle.getNum2());
		values.put("beer_num_4", paddle.getNum3());
		values.put("beer_num_5", paddle.getNum4());

		if (paddle.getPosition() < 0) {

			Log.e(tag, "createPaddle position: 0");

		} else {

			// insert returns -1 on failure instead of throwing, hence the check that follows.
			result = this.getWritableDatabase().insert("Paddle", null, values);

			if (result == -1) {
				Log.e(tag, "Failed to insert paddle " + paddle.getPosition());
			}
		}

		return result;
	}

	/**
	 * The entity's own _id is written, so loading the same character twice hits the unique index
	 * and returns 0 instead of adding a row.
	 */
	public long insertBeerCharacter(BeerCharacterEntity beerCharacter) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("_id", beerCharacter.getId());
			values.put("name", beerCharacter.getName());
			values.put("description", beerCharacter.getDescription());
			result = database.insertOrThrow("Beer_Character", null, values);
		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for beer character ID " + beerCharacter.getId());
			result = 0;
		} catch (Exception e) {
			Log.e(tag, "Uncaught exception when inserting beer character ID " + beerCharacter.getId() + ": " + e.getMessage());
			result = -1;
		}

		return result;

	}

	/**
	 * Returns the row id, or 0 when (_id, stand_id) already exists. Only constraint errors are
	 * caught, so other exceptions reach the caller. user_rating and user_notes are not written: a
	 * new row takes their defaults, and a duplicate leaves the stored user values alone.
	 */
	public long insertBeer(BeerEntity beer) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("_id", beer.getId());
			values.put("num", beer.getNum());
			values.put("style", beer.getStyle());
			values.put("section", beer.getSection());
			values.put("name", beer.getName());
			values.put("complexity", beer.getComplexity());
			values.put("brewery_id", beer.getBreweryId());
			values.put("character_id", beer.getCharacterId());
			values.put("description", beer.getDescription());
			values.put("abv", beer.getAbv());
			values.put("num_tokens", beer.getNumTokens());
			values.put("untappd_id", beer.getUntappdId());
			// Booleans are stored as 1 or 0, matching the flag_scratched = 0 tests in the fetch
			// queries.
			values.put("flag_sold_out", beer.isSoldOut());
			values.put("flag_scratched", beer.isScratched());
			values.put("half_glass", beer.isHalfGlass());
			values.put("stand_id", beer.getStandId());
			result = database.insertOrThrow("Beer", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for beer ID " + beer.getId());
			result = 0;
		}

		return result;

	}

	/**
	 * Returns the row id, or 0 for an _id already present. Only constraint errors are caught; any
	 * other exception reaches the caller.
	 */
	public long insertBrewery(BreweryEntity brewery) {

		long result = -1;

		try {
			ContentValues values = new ContentValues();
			values.put("_id", brewery.getId());
			values.put("name", brewery.getName());
			values.put("region", brewery.getRegion());
			values.put("website", brewery.getWebsite());
			values.put("description", brewery.getDescription());
			result = database.insertOrThrow("Brewery", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for brewery ID " + brewery.getId());
			result = 0;
		}

		return result;

	}

	/**
	 * Returns the row id, 0 for an event _id already stored, or -1 for any other failure.
	 * flag_favourite and session_num are not written, so a new event starts with both at 0.
	 */
	public long insertEvent(SessionEntity event) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("_id", event.getId());
			values.put("title", event.getTitle());
			values.put("description", event.getDescription());
			values.put("track", event.getTrack());
			values.put("stand_id", event.getStandId());
			values.put("venue", event.getVenue());
			// Stores milliseconds: a value of 90 becomes 90000. The L suffix makes the
			// multiplication long arithmetic.
			values.put("start_date_time", event.getStartDateTime() * 1000L);
			result = database.insertOrThrow("Event", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for event ID " + event.getId());
			result = 0;
		} catch (Exception e) {
			Log.e(tag, "Uncaught exception when inserting event ID " + event.getId() + ": " + e.getMessage());
			result = -1;
		}

		return result;

	}

	/**
	 * Writes the food row, then a term lookup for each of its terms, even when the food insert
	 * returned 0 or -1. The result reflects the food insert, unless a term insert throws, in which
	 * case it becomes 0 or -1.
	 */
	public long insertFood(FoodEntity food) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("_id", food.getId());
			values.put("name", food.getName());
			values.put("num_tokens", food.getNumTokens());
			values.put("vendor_name", food.getVendorName());
			values.put("dietary", food.getDietary());
			values.put("venue", food.getVenue());
			values.put("description", food.getDescription());
			// foodVendorId runs before the food insert and outside any transaction, so a new
			// vendor row stays even if the food insert then fails.
			values.put("food_vendor_id", foodVendorId(food.getVendorName()));
			result = database.insertOrThrow("Food", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for food ID " + food.getId());
			result = 0;
		} catch (Exception e) {
			Log.e(tag, "Uncaught exception when inserting food ID " + food.getId() + ": " + e.getMessage());
			result = -1;
		}

		// Lookups are added one by one with no transaction, so a failure partway leaves the
		// earlier terms stored.
		for (Integer foodTerm : food.getFoodTerms()) {

			try {

				insertFoodTermLookup(food.getId(), foodTerm);

			} catch (SQLiteConstraintException e) {

				Log.w(tag, "Duplicate row for food ID " + food.getId() + "'s type " + foodTerm);
				result = 0;
			} catch (Exception e) {
				Log.e(tag, "Uncaught exception when inserting food ID " + food.getId() + "'s type " + foodTerm + ": " + e.getMessage());
				result = -1;
			}
		}

		return result;

	}

	/**
	 * The _id of the Food_Vendor row of this vendor name, added when the name is new; 0, the
	 * column default, for a food without a vendor name.
	 */
	private long foodVendorId(String vendorName) {
		if (vendorName == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put("name", vendorName);
		// With the unique name index, CONFLICT_IGNORE leaves an existing row untouched, so the
		// call adds a row only for a new name.
		database.insertWithOnConflict("Food_Vendor", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		// Reads the id back by exact name, whether the row was just added or already there.
		// longForQuery returns the first column of the first row.
		return DatabaseUtils.longForQuery(database, "SELECT _id FROM Food_Vendor WHERE name = ?", new String[]{vendorName});
	}

	/**
	 * Returns the row id, or 0 for an _id already present. Only constraint errors are caught.
	 */
	public long insertFoodTerm(FoodTermEntity foodTerm) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("_id", foodTerm.getId());
			values.put("name", foodTerm.getName());
			result = database.insertOrThrow("Food_Term", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for food term ID " + foodTerm.getId());
			result = 0;
		}

		return result;

	}

	/**
	 * Returns the row id, 0 for a stand _id already stored, or -1 for any other failure.
	 */
	public long insertStand(StandEntity stand) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("_id", stand.getId());
			values.put("name", stand.getName());
			values.put("description", stand.getDescription());
			values.put("num", stand.getNum());
			values.put("origin", stand.getOrigin());
			values.put("venue", stand.getVenue());
			result = database.insertOrThrow("Stand", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for stand ID " + stand.getId());
			result = 0;
		} catch (Exception e) {
			Log.e(tag, "Uncaught exception when inserting stand ID " + stand.getId() + ": " + e.getMessage());
			result = -1;
		}

		return result;

	}

	/**
	 * Writes only the character and food term ids; the row id comes from AUTOINCREMENT. Returns
	 * that id, 0 on a constraint error, or -1 otherwise.
	 */
	public long insertTaxonomy(TaxonomyEntity taxonomy) {

		long result = -1;

		try {

			ContentValues values = new ContentValues();
			values.put("beer_character_id", taxonomy.getBeerCharacterId());
			values.put("food_match_Id", taxonomy.getFoodMatchId());
			result = database.insertOrThrow("Taxonomy", null, values);

		} catch (SQLiteConstraintException e) {

			Log.w(tag, "Duplicate row for taxonomy ID " + taxonomy.getId());
			result = 0;
		} catch (Exception e) {
			Log.e(tag, "Uncaught exception when inserting taxonomy character ID " + taxonomy.getId() + ": " + e.getMessage());
			result = -1;
		}

		return result;

	}

	/* CRUD - fetch (read) operations */

	public Cursor fetchEventFavourites() {

		Cursor result = null;

		String where = "flag_favourite = 1 and  datetime(start_date_time / 1000, 'unixepoch') >= CURRENT_TIMESTAMP and deleted = 'N'";
		String orderBy = "start_date_time";
		result = getReadableDatabase().query("Event", SessionEntity.PROJECTION_BRIEF, where, null, null, null, orderBy);

		if (result != null) {
			// moveToFirst returns false on an empty result and the cursor stays empty, so callers
			// must check the row count before reading.
			result.moveToFirst();
		} else {
			Log.e(tag, "fetchEventFavourites - no favourites found");
		}

		return result;

	}

	/* fetches all the details for a specific food ID */

	public Cursor fetchFoodById(long foodId) {

		// Returns the one food with this _id unless it is marked deleted. Columns are aliased,
		// such as FOOD_NAME and FOOD_VENDOR_ID, so callers read them by alias.
		Cursor result = null;

		String query = "SELECT Food._id,Food.name as FOOD_NAME,Food.flavour_profile as FOOD_FLAVOUR_PROFILE,Food.num_tokens as FOOD_NUM_TOKENS,Food.description as FOOD_DESCRIPTION,Food.vendor_name as FOOD_VENDOR_NAME,Food.dietary as FOOD_DIETARY,Food.food_vendor_id as FOOD_VENDOR_ID FROM Food food  WHERE Food._id = "
				+ foodId + " AND Food.deleted = 'N'";

		result = getReadableDatabase().rawQuery(query, null);

		if (result != null) {
			result.moveToFirst();
		}

		return result;

	}

	/* fetches a list of food at a venue that matches a beer character */

	public Cursor fetchFoodForBeer(long characterId, String venue) {

		String sql;
		Cursor result = null;

		// The food that matches a beer through its character: the path is character, then
		// taxonomy, then food term, then lookup, then food.
		// DISTINCT removes foods reached through more than one term.
		sql = "SELECT DISTINCT Food._id,Food.name AS FOOD_NAME,Food.num_tokens AS FOOD_NUM_TOKENS,Food.vendor_name AS FOOD_VENDOR_NAME FROM Beer_Character Beer_Character,Taxonomy Taxonomy,Food_Term Food_Term,Food_Term_Lookup Food_Term_Lookup,Food Food WHERE Beer_Character._id = "
				+ characterId
				+ " AND Taxonomy.beer_character_id = Beer_Character._id AND Taxonomy.food_match_Id = Food_Term._id AND Food_Term._id = Food_Term_Lookup.food_term_id AND Food_Term_Lookup.food_id = Food._id AND Taxonomy.deleted = 'N' AND Food_Term.deleted = 'N' AND Food.deleted = 'N' AND Food.venue = ?"
				+ " ORDER BY Food.vendor_name,Food.name";

		Log.d(tag, "fetchFoodForBeer SQL " + sql);
		// Only venue is bound as a parameter; characterId is placed in the SQL text as a number.
		result = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(venue)});

		if (result != null) {
			result.moveToFirst();
		}

		return result;

	}

	/* fetches the beer list.
	   If sessionBeerList is true only numbered, unscratched beers are returned,
	   otherwise the stand beers of the given venue are included as well.
	*/

	public Cursor fetchBeerList(boolean sessionBeerList, String venue) {

        // Column aliases such as BEER_NAME are what callers read. The brewery join is an INNER
        // JOIN, so a beer whose brewery_id matches no Brewery row is left out, while a missing
        // character only leaves BEER_FLAVOUR_PROFILE null.
        String sql;
        Cursor result = null;
        String[] args = null;

		StringBuilder query = new StringBuilder();

		query.append("SELECT beer._id,Beer.name as BEER_NAME,Beer.description as BEER_DESCRIPTION,Brewery._id as BREWERY_ID,Brewery.name as brewery_name,Brewery.region as origin,Beer.num as BEER_NUM,Beer.section as BEER_SECTION,Beer.abv as BEER_ABV,Beer.num_tokens as BEER_NUM_TOKENS,Beer.style as BEER_STYLE,Beer.complexity as BEER_COMPLEXITY,Beer_Character.name as BEER_FLAVOUR_PROFILE,Beer.flag_sold_out as BEER_SOLD_OUT,Beer.user_rating as BEER_USER_RATING,Beer.stand_id as BEER_STAND_ID,Beer.flag_scratched as BEER_SCRATCHED");

		// stand beers - need the stand num projection and a join to stand
		if (!sessionBeerList) {
			// STAND_NUM and the Stand join exist only in the full list, where stand beers appear.
			query.append(",Stand.num as STAND_NUM");
		}

		// table
		query.append(" FROM Beer beer INNER JOIN Brewery brewery ON Beer.brewery_id = Brewery._id LEFT OUTER JOIN Beer_Character beer_character ON Beer.character_id = Beer_Character._id");

		if (!sessionBeerList) {
			query.append(" LEFT OUTER JOIN Stand stand ON Beer.stand_id = Stand._id");
		}

		// where
		query.append(" WHERE Beer.deleted = 'N'");

		// filter to session or non session beers
		if (sessionBeerList) {
			// 999 is the Beer.num default, so this keeps only beers given a session number that
			// are not scratched.
			query.append(" AND Beer.num !=  999 AND Beer.flag_scratched = 0");

		} else {
			// Numbered beers from any venue, plus unnumbered beers whose stand is at this venue.
			// Scratched beers stay in this list. A beer with num 999 and no matching stand drops
			// out, because Stand.venue is null.
			query.append(" AND (Beer.num != 999 OR Stand.venue = ?)");
			args = new String[]{String.valueOf(venue)};
		}

		// sort order
		query.append(" ORDER BY Beer.section,Beer.num,Beer.name");

		// return rows
		sql = query.toString();
		Log.d(tag, "fetchBeerList SQL: " + sql);
		// args stays null for the session list, which has no placeholder.
		result = getReadableDatabase().rawQuery(sql, args);

		if (result != null) {
			result.moveToFirst();
		}

		return result;

	}

	/* save the user rating and notes for a beer */

	public boolean updateBeerUserRating(long id, float user_rating, String user_notes) {

		ContentValues values = new ContentValues();
		String whereClause = " _id = " + id;

		values.put("user_rating", user_rating);
		values.put("user_notes", user_notes);

		return getWritableDatabase().update("Beer", values, whereClause, null) > 0;
	}

	/* toggle a session as favourite or not */

	public boolean setEventFavourite(String eventId, boolean favourite) {

		ContentValues values = new ContentValues();
		String whereClause = " _id = ?";

		values.put("flag_favourite", favourite);

		return getWritableDatabase().update("Event", values, whereClause, new String[]{String.valueOf(eventId)}) > 0;

	}

	/**
	 * Each of the five beer slots is joined to Beer by number. A number with no beer gives nulls
	 * in that slot's columns, and a number shared by several Beer rows gives one output row per
	 * match. Rows come out ordered by paddle position.
	 */
	public Cursor fetchPaddleList() {

		Cursor result = null;

		String sql = "SELECT PADDLE._id,Paddle.position as paddle_position,Paddle.section as paddle_section,beer1._id as beer_id_1,beer1.num as beer_num_1,beer2._id as beer_id_2,beer2.num as beer_num_2,beer3._id as beer_id_3,beer3.num as beer_num_3,beer4._id as beer_id_4,beer4.num as beer_num_4,beer5._id as beer_id_5,beer5.num as beer_num_5 FROM Paddle paddle  LEFT OUTER JOIN Beer beer1 ON Paddle.beer_num_1 = beer1.num LEFT OUTER JOIN Beer beer2 ON Paddle.beer_num_2 = beer2.num LEFT OUTER JOIN Beer beer3 ON Paddle.beer_num_3 = beer3.num LEFT OUTER JOIN Beer beer4 ON Paddle.beer_num_4 = beer4.num LEFT OUTER JOIN Beer beer5 ON Paddle.beer_num_5 = beer5.num ORDER BY Paddle.position";

		// return rows
		result = this.getReadableDatabase().rawQuery(sql, null);

		if (result != null) {

			result.moveToFirst();
		}

		return result;

	}

	/**
	 * The LEFT JOINs keep the beer even with no matching brewery or character. Because _id is
	 * unique only with stand_id, several rows can come back, ordered by _id and then num.
	 */
	public Cursor fetchBeerById(long beerId) {

		Cursor result = null;

		String sql = "SELECT Beer._id,Beer.name as BEER_NAME,Brewery._id as BREWERY_ID,Brewery.name as brewery_name,Brewery.description as brewery_description,Brewery.website as brewery_website,Brewery.region as origin,Beer.num as BEER_NUM,Beer.abv as BEER_ABV,Beer.half_glass as BEER_HALF_GLASS,Beer.flag_scratched as BEER_SCRATCHED,Beer.num_tokens as BEER_NUM_TOKENS,Beer.style as BEER_STYLE,Beer.complexity as BEER_COMPLEXITY,Beer_Character._id as BEER_CHARACTER_ID,Beer_Character.name as BEER_FLAVOUR_PROFILE,Beer_Character.description as BEER_FLAVOUR_PROFILE_DESCRIPTION,Beer.stand_id as BEER_STAND_ID,Beer.untappd_id as BEER_UNTAPPD_ID,Beer.description as BEER_DESCRIPTION FROM Beer beer LEFT OUTER JOIN Brewery brewery ON  Beer.brewery_id = Brewery._id LEFT OUTER JOIN Beer_Character beer_character ON Beer.character_id = Beer_Character._id WHERE Beer._id = "
				+ beerId + " AND Beer.deleted = 'N' ORDER BY Beer._id, Beer.num";

		// return rows
		result = this.getReadableDatabase().rawQuery(sql, null);

		if (result != null) {

			result.moveToFirst();
		}

		return result;

	}

	public Cursor fetchBeerForFood(long foodId, String venue) {

		Cursor result = null;

		// numbered beers everywhere, stand beers only at the given venue
		String sql = "SELECT DISTINCT Beer._id,Beer.name AS BEER_NAME,Beer.num AS BEER_NUM,Brewery.name AS brewery_name,Stand._id AS STAND_ID,Beer.abv as BEER_ABV,Beer.half_glass as BEER_HALF_GLASS,Beer.flag_scratched as BEER_SCRATCHED,Beer.num_tokens as BEER_NUM_TOKENS,Beer.style as BEER_STYLE,Beer.complexity as BEER_COMPLEXITY,Beer.section as BEER_SECTION,Beer_Character.name as BEER_FLAVOUR_PROFILE,Beer.flag_sold_out as BEER_SOLD_OUT,Beer.user_rating as BEER_USER_RATING,Stand.num AS STAND_NUM FROM Food_Term_Lookup Food_Term_Lookup INNER JOIN Taxonomy Taxonomy ON Taxonomy.food_match_Id = Food_Term_Lookup.food_term_id INNER JOIN Beer Beer ON Beer.character_id = Taxonomy.beer_character_id INNER JOIN Beer_Character Beer_Character ON Beer_Character._id = Taxonomy.beer_character_id INNER JOIN Brewery Brewery ON Brewery._id = Beer.brewery_id LEFT OUTER JOIN Stand Stand ON Stand._id = Beer.stand_id WHERE Food_Term_Lookup.food_id = "
				+ foodId
				+ " AND Beer.deleted = 'N' AND Beer.flag_scratched = 0 AND Brewery.deleted = 'N' AND Taxonomy.deleted = 'N' AND Food_Term_Lookup.deleted = 'N' AND (Beer.num < 999 OR (Stand.venue = ?"
				+ " AND Stand.deleted = 'N')) ORDER BY Brewery.name";

		// return rows
		Log.d(tag, "fetchBeerForFood SQL " + sql);
		// Only venue is bound; foodId is placed in the SQL text as a number.
		result = this.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(venue)});

		if (result != null) {

			result.moveToFirst();
		}

		return result;

	}

	/**
	 * Lists not-deleted events at the venue, ordered by start time and then title. The Stand join
	 * keeps events with no matching stand, whose event_stand_id is then null.
	 */
	public Cursor fetchEventsForVenue(String venue) {

		String sql;
		Cursor result = null;

		sql = "SELECT Event._id,Event.title as event_title,Stand._id as event_stand_id,Event.track as event_track,Event.start_date_time as event_start_date_time,Event.flag_favourite as event_favourite,Event.session_num as event_session_num,Event.description as event_description FROM Event event LEFT OUTER JOIN Stand stand ON Event.stand_id = Stand._id WHERE Event.venue = ?"
				+ " AND Event.deleted = 'N' ORDER BY Event.start_date_time,Event.title";

		result = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(venue)});

		if (result != null) {

			result.moveToFirst();
		}

		return result;
	}

	/* CRUD - update operations */

	public boolean updatePaddle(PaddleListModel paddle) {

		boolean result = false;
		ContentValues values = new ContentValues();
		String whereClause = "_id = " + paddle.getId();

		try {
			getWritableDatabase().beginTransaction();
			values.put("position", paddle.getPosition());
			values.put("beer_num_1", paddle.getNum0());
			values.put("beer_num_2", paddle.getNum1());
			values.put("beer_num_3", paddle.getNum2());
			values.put("beer_num_4", paddle.getNum3());
			values.put("beer_num_5", paddle.getNum4());
			result = getWritableDatabase().update("Paddle", values, whereClause, null) > 0;

			getWritableDatabase().setTransactionSuccessful();
		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

	/**
	 * Builds the update only from fields the entity flags as changed. With nothing flagged, the
	 * values are empty; SQLiteDatabase.update rejects empty values with an exception, which is
	 * logged here and gives false.
	 */
	public boolean updateBeer(BeerEntity beer) {

		boolean result = false;

		ContentValues values = new ContentValues();
		Log.d(tag, "updateBeer ID " + beer.getId());
		// The match is on _id alone, so every stand's row with this _id is updated.
		String whereClause = "_id = " + beer.getId();

		try {
			getWritableDatabase().beginTransaction();

			if (beer.isNumChanged()) {
				values.put("num", beer.getNum());
			}
			if (beer.isStyleChanged()) {
				values.put("style", beer.getStyle());
			}
			if (beer.isSectionChanged()) {
				values.put("section", beer.getSection());
			}
			if (beer.isNameChanged()) {
				values.put("name", beer.getName());
			}
			if (beer.isComplexityChanged()) {
				values.put("complexity", beer.getComplexity());
			}
			if (beer.isBreweryIdChanged()) {
				values.put("brewery_id", beer.getBreweryId());
			}
			if (beer.isCharacterIdChanged()) {
				values.put("character_id", beer.getCharacterId());
			}
			if (beer.isDescriptionChanged()) {
				values.put("description", beer.getDescription());
			}
			if (beer.isAbvChanged()) {
				values.put("abv", beer.getAbv());
			}
			if (beer.isNumTokensChanged()) {
				values.put("num_tokens", beer.getNumTokens());
			}
			if (beer.isUntappdIdChanged()) {
				values.put("untappd_id", beer.getUntappdId());
			}
			if (beer.isSoldOutChanged()) {
				values.put("flag_sold_out", beer.isSoldOut());
			}
			if (beer.isScratchedChanged()) {
				values.put("flag_scratched", beer.isScratched());
			}
			if (beer.isHalfGlassChanged()) {
				values.put("half_glass", beer.isHalfGlass());
			}

			// update returns the number of rows changed, so true means at least one matched.
			result = getWritableDatabase().update("Beer", values, whereClause, null) > 0;

			getWritableDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			Log.e(tag, "Failed to update Beer ID " + beer.getId() + ": " + e.getMessage());
		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

	/**
	 * Same pattern as updateBeer: only flagged fields are written, failures are logged and rolled
	 * back, and the result is false unless a row changed.
	 */
	public boolean updateBrewery(BreweryEntity brewery) {

		boolean result = false;

		ContentValues values = new ContentValues();
		String whereClause = "_id = " + brewery.getId();

		try {
			getWritableDatabase().beginTransaction();

			if (brewery.isNameChanged()) {
				values.put("name", brewery.getName());
			}
			if (brewery.isRegionChanged()) {
				values.put("region", brewery.getRegion());
			}
			if (brewery.isWebsiteChanged()) {
				values.put("website", brewery.getWebsite());
			}
			if (brewery.isDescriptionChanged()) {
				values.put("description", brewery.getDescription());
			}

			result = getWritableDatabase().update("Brewery", values, whereClause, null) > 0;

			getWritableDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			Log.e(tag, "Failed to update Brewery ID " + brewery.getId() + ": " + e.getMessage());
		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

	/**
	 * Only flagged fields are written, and _id is bound as text. There is no catch, so an
	 * exception, including the one for empty values when nothing is flagged, reaches the caller
	 * after the rollback.
	 */
	public boolean updateEvent(SessionEntity event) {

		boolean result = false;

		ContentValues values = new ContentValues();
		String whereClause = "_id = ?";

		try {
			getWritableDatabase().beginTransaction();

			if (event.isTitleChanged()) {
				values.put("title", event.getTitle());
			}
			if (event.isDescriptionChanged()) {
				values.put("description", event.getDescription());
			}
			if (event.isTrackChanged()) {
				values.put("track", event.getTrack());
			}
			if (event.isStandIdChanged()) {
				values.put("stand_id", event.getStandId());
			}
			if (event.isVenueChanged()) {
				values.put("venue", event.getVenue());
			}
			if (event.isStartDateTimeChanged()) {
				// Same seconds-to-milliseconds scaling as insertEvent, so the favourites query
				// reads both the same way.
				values.put("start_date_time", event.getStartDateTime() * 1000L);
			}

			result = getWritableDatabase().update("Event", values, whereClause, new String[]{String.valueOf(event.getId())}) > 0;

			getWritableDatabase().setTransactionSuccessful();

		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

	/**
	 * Writes every food field, then replaces its term lookups. All of this runs in one
	 * transaction, so the delete and the new links commit or roll back together. If no Food row
	 * has this _id, the result is false but the lookups are still replaced.
	 */
	public boolean updateFood(FoodEntity food) {
		Log.d(tag, "updateFood ID " + food.getId());
		boolean result = false;

		ContentValues values = new ContentValues();
		String whereClause = "_id = " + food.getId();

		try {
			getWritableDatabase().beginTransaction();

			values.put("name", food.getName());
			values.put("num_tokens", food.getNumTokens());
			values.put("vendor_name", food.getVendorName());
			values.put("dietary", food.getDietary());
			values.put("venue", food.getVenue());
			values.put("description", food.getDescription());
			// foodVendorId may add a vendor row, inside this transaction, for a vendor name not
			// seen before.
			values.put("food_vendor_id", foodVendorId(food.getVendorName()));

			result = getWritableDatabase().update("Food", values, whereClause, null) > 0;

			// replace the food term lookup(s) for this food
			getWritableDatabase().delete("Food_Term_Lookup", "food_id = ?", new String[]{String.valueOf(food.getId())});
			for (Integer lookup : food.getFoodTerms()) {
				// insertFoodTermLookup writes through the stored handle, which is the connection
				// holding this transaction, so its rows commit with it.
				insertFoodTermLookup(food.getId(), lookup);
			}

			getWritableDatabase().setTransactionSuccessful();

		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

	/**
	 * Only flagged fields are written, and the text _id is bound as a parameter. Failures are
	 * logged and rolled back, giving false.
	 */
	public boolean updateStand(StandEntity stand) {

		boolean result = false;
		Log.d(tag, "updateStand ID " + stand.getId());
		ContentValues values = new ContentValues();
		String whereClause = "_id = ?";

		try {
			getWritableDatabase().beginTransaction();

			if (stand.isNameChanged()) {
				values.put("name", stand.getName());
			}
			if (stand.isDescriptionChanged()) {
				values.put("description", stand.getDescription());
			}
			if (stand.isNumChanged()) {
				values.put("num", stand.getNum());
			}
			if (stand.isOriginChanged()) {
				values.put("origin", stand.getOrigin());
			}
			if (stand.isVenueChanged()) {
				values.put("venue", stand.getVenue());
			}

			result = getWritableDatabase().update("Stand", values, whereClause, new String[]{String.valueOf(stand.getId())}) > 0;
			getWritableDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			Log.e(tag, "Failed to update stand " + stand.getId() + ": " + e.getMessage());
		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

	/**
	 * Returns the vendor with one row per food linked through food_vendor_id, ordered by food
	 * name. A vendor with no foods still gives one row, with null food columns.
	 */
	public Cursor fetchFoodVendor(long foodVendorId) {

		Cursor result = null;

		String query = "SELECT Food_Vendor._id,Food_Vendor.name as FOOD_VENDOR_NAME,Food_Vendor.logo_url as FOOD_VENDOR_LOGO_URL,Food_Vendor.description as FOOD_VENDOR_DESCRIPTION,Food_Vendor.tagline as FOOD_VENDOR_TAGLINE,Food_Vendor.website as FOOD_VENDOR_WEBSITE,Food._id as FOOD_ID,Food.name as FOOD_NAME,Food.num_tokens as FOOD_NUM_TOKENS FROM Food_Vendor food_vendor LEFT OUTER JOIN Food food ON  Food_Vendor._id = Food.FOOD_VENDOR_ID WHERE Food_Vendor._id = "
				+ foodVendorId + " AND Food_Vendor.deleted = 'N' ORDER BY FOOD_NAME";

		// return rows
		result = this.getReadableDatabase().rawQuery(query, null);

		if (result != null) {
			result.moveToFirst();
		}

		return result;

	}

	/**
	 * Lists not-deleted food at the venue, grouped by vendor name and then by food name.
	 */
	public Cursor fetchFoodList(String venue) {

		Cursor result = null;
		Log.d(tag, "fetchFoodList(location)");

		String query = "SELECT Food._id,Food.name as FOOD_NAME,Food.flavour_profile as FOOD_FLAVOUR_PROFILE,Food.num_tokens as FOOD_NUM_TOKENS,Food.dietary as FOOD_DIETARY,Food.vendor_name as FOOD_VENDOR_NAME FROM Food WHERE Food.venue = ?"
				+ " AND Food.deleted = 'N'";

		// sort order
		String sql = query + " ORDER BY Food.vendor_name,Food.name";

		// return rows
		result = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(venue)});

		if (result != null) {
			result.moveToFirst();
		}

		return result;

	}

	/**
	 * Resets every sold-out beer in one statement. Returns true only when at least one beer was
	 * flagged.
	 */
	public boolean clearSoldOutFlags() {

		boolean result = false;

		ContentValues values = new ContentValues();
		values.put("flag_sold_out", 0);
		String whereClause = "flag_sold_out = 1";
		result = getWritableDatabase().update("Beer", values, whereClause, null) > 0;

		return result;

	}

	/**
	 * Reads Beer columns through BeerEntity.PROJECTION for every row with this _id, one per stand
	 * id, with no deleted filter.
	 */
	public Cursor fetchBeerRow(long rowId) {

		Cursor result;

		String where = " _id = " + rowId;
		result = getReadableDatabase().query("Beer", BeerEntity.PROJECTION, where, null, null, null, null);

		if (result != null) {
			result.moveToFirst();
		}

		return result;

	}

	/**
	 * Gives one row per stand and beer pair. A stand with no beers appears once with null beer
	 * columns. Rows are ordered by stand name, so one stand's beers sit together.
	 */
	public Cursor fetchStandList(String venue) {

		String sql;
		Cursor result = null;

		sql = "SELECT Stand._id,Stand.num as STAND_NUM,Stand.name as STAND_NAME,Stand.origin as STAND_ORIGIN,Stand.description as STAND_DESCRIPTION,Beer._id as BEER_ID,Beer.name as BEER_NAME,Brewery.name as brewery_name,Beer.abv as BEER_ABV,Beer.num_tokens as BEER_NUM_TOKENS,Beer.style as BEER_STYLE,Beer.complexity as BEER_COMPLEXITY,Beer_Character.name as BEER_FLAVOUR_PROFILE FROM Stand stand LEFT OUTER JOIN Beer beer ON Beer.stand_id = Stand._id LEFT OUTER JOIN Beer_Character beer_character ON Beer.character_id = Beer_Character._id LEFT OUTER JOIN Brewery brewery ON Brewery._id = Beer.brewery_id WHERE Stand.deleted = 'N' AND Stand.venue = ?"
				+ " ORDER BY Stand.name";

		// return rows
		Log.d(tag, "SQL " + sql);
		result = this.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(venue)});

		if (result != null) {

			result.moveToFirst();
		}

		return result;

	}

	/* fetch session details */

	public Cursor fetchEventById(String eventId) {

		String sql;
		Cursor result = null;

		sql = "SELECT Event._id,Event.title as event_title,Stand._id as event_stand_id,Event.track as event_track,Event.start_date_time as event_start_date_time,Event.description as event_description,Event.flag_favourite as event_favourite,Event.session_num as event_session_num FROM Event Event LEFT OUTER JOIN Stand Stand ON Event.stand_id = Stand._id WHERE Event._id = ?"
				+ " AND Event.deleted = 'N'";

		result = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(eventId)});

		if (result != null) {

			result.moveToFirst();
		}

		return result;
	}

	/* delete operations */

	public boolean deletePaddle(long paddleId) {

		boolean result = false;
		String whereClause = "_id = " + paddleId;

		try {
			getWritableDatabase().beginTransaction();

			result = getWritableDatabase().delete("Paddle", whereClause, null) > 0;
			getWritableDatabase().setTransactionSuccessful();

		} finally {

			getWritableDatabase().endTransaction();
		}

		return result;

	}

}
