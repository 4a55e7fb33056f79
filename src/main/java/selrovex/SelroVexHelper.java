/*
 * Serves a song catalogue from a SQLite file shipped as an app asset. prepareDatabase copies the
 * asset into the app's database directory when it cannot be opened there. Queries then go through
 * a separate read-only handle held in the database field. The string builders assemble SELECT
 * statements on SelroVexMaster from a product code, the favourites set in shared preferences,
 * language and volume lists, and a typed keyword. The public query methods append grouping and
 * ordering to those statements and run them through that handle.
 */
package selrovex;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

/**
 * The helper's own handle is used only by prepareDatabase and onUpgrade; every query runs on the
 * database field, which openDatabase opens from the same path.
 */
public class SelroVexHelper extends SQLiteOpenHelper {
	/**
	 * Static, so the last constructed instance sets it for all of them; it ends with "/" so the
	 * file name can be appended directly.
	 */
	private static String databasePath;
	
	private static String databaseName = "Persang_v8.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on installs that already hold the
	 * file.
	 */
	private static int databaseVersion = 2;
	private static String tableName = "SelroVexMaster";

	private final Context context;
	
	/**
	 * Stays null until openDatabase runs, so rawQuery and the methods built on it throw
	 * NullPointerException before that call.
	 */
	private SQLiteDatabase database;
	
	/**
	 * Read only by buildFavoritesQuery, under the key keyFavorites.
	 */
	private SharedPreferences preferences;
	
	public SelroVexHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
		this.context = context;
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
		preferences = context.getSharedPreferences("SongBankPrefs", Context.MODE_PRIVATE);
	}
	
	/**
	 * getReadableDatabase runs first so the helper creates the database directory and a file of
	 * the same name, which copyDatabase then overwrites. A failed copy surfaces as an Error rather
	 * than an IOException, so a caller's catch of IOException will not see it.
	 */
	public void prepareDatabase() throws IOException {
		if (!databaseExists()) {
			getReadableDatabase();
			try {
				copyDatabase();
			} catch (IOException ex) {
				throw new Error("Error copying database");
			}
		}
	}

	// Tries to open the copied database read-only to see whether it is already in place
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = databasePath + databaseName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READONLY);
			if (checkDB != null) {
				checkDB.close();
			}
		} catch (SQLiteException ex) {
			System.out.println("Sqlite Exception " + ex.getMessage());
		}
		// checkDB stays null only when openDatabase threw, so a missing or unreadable file of any
		// kind counts as absent.
		return checkDB != null;
	}

	/**
	 * Streams the asset of the same name to databasePath + databaseName in 1 KB chunks, replacing
	 * whatever file is there.
	 */
	private void copyDatabase() throws IOException {
		InputStream inputStream = context.getAssets().open(databaseName);
		String outFileName = databasePath + databaseName;
		OutputStream outputStream = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}

	public void openDatabase() {
		String path = databasePath + databaseName;
		// Every query method reads this field, so openDatabase must run before rawQuery. Each call
		// closes the previous handle and replaces the field with a new read-only one.
		if (database != null) {
			database.close();
		}
		// Opened read-only, so any write through this handle fails.
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Closes the query handle first and then the helper's own handle.
	 */
	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	/**
	 * Left empty because the table comes only from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			// Raising databaseVersion therefore drops SelroVexMaster on existing installs, and
			// onCreate recreates nothing.
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
	}
	
	/**
	 * Values in selectionArgs bind in order to the ? placeholders in sql; pass null or an empty
	 * array when the statement has none.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return database.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * The result always holds exactly one ? placeholder, which callers bind to productCode itself.
	 * For "Volume-3-4-5-6" the clause becomes WHERE (`Product Code` = ? OR ... 'Vol-3' ...
	 * 'Vol-6'), so rows of the combined code and of those four volumes match. Any other code,
	 * including "Skipper", matches only its own rows.
	 */
	public String buildProductCodeQuery(String productCode) {
		String volTx = "";
		
		switch(productCode){
		
		case "Volume-3-4-5-6":
			volTx = " OR `Product Code` = 'Vol-3'  OR `Product Code` = 'Vol-4'  OR `Product Code` = 'Vol-5'  OR `Product Code` = 'Vol-6' ";
			break;
			
		case "Volume-3-4-5-6-7":
			volTx = " OR `Product Code` = 'Vol-3'  OR `Product Code` = 'Vol-4'  OR `Product Code` = 'Vol-5'  OR `Product Code` = 'Vol-6'  OR `Product Code` = 'Vol-7' ";
			break;
			
		// "Vol-11" pulls in Vol-3 through Vol-9.
		case "Vol-11":
			volTx = " OR `Product Code` = 'Vol-3'  OR `Product Code` = 'Vol-4'  OR `Product Code` = 'Vol-5'  OR `Product Code` = 'Vol-6'  OR `Product Code` = 'Vol-7'  OR `Product Code` = 'Vol-8'  OR `Product Code` = 'Vol-9' ";
			break;
		
		case "Skipper":
			volTx = "";
			break;	

		default:
			volTx = "";
			break;
		
		}
		
		String select = "SELECT * FROM " + tableName;
		String where = " WHERE (`Product Code` = ? "+volTx+")";
		
		return select + where;
	}
	
	/**
	 * Each favourite is quoted and escaped by sqlEscapeString, and the results are joined with
	 * commas. For the set {"12","40"} the clause is WHERE `SongNumber` IN ('12','40'). A missing
	 * or empty set leaves IN (), which SQLite accepts and which matches no rows.
	 */
	public String buildFavoritesQuery() {
		
		Set<String> favoritesSet = preferences.getStringSet("keyFavorites", null);
		String favoritesStr = "";
		
		if(favoritesSet != null && favoritesSet.size() > 0){
			for (String s : favoritesSet)
		    {
		    	// No comma is added before the first entry because favoritesStr still refers to
		    	// the "" literal at that point; after the first append it is a new string and the
		    	// reference test fails.
		    	favoritesStr +=  (favoritesStr=="" ? "" : ",") + DatabaseUtils.sqlEscapeString(String.valueOf(s)) ;
		    }
		}
		
		String where = " WHERE `SongNumber` IN (" + favoritesStr + ")";
		return "SELECT * FROM " + tableName + where;
	}
	
	/**
	 * The statement has no placeholders, so the argument array is empty; GROUP BY SongNumber
	 * collapses rows that share a song number.
	 */
	public Cursor queryFavorites() {
		return rawQuery(buildFavoritesQuery()+ " GROUP BY SongNumber", new String[] {});
	}
	
	/**
	 * serialNumber is used as the single product code and volumes as the product list. Results are
	 * ranked by language, with both 'Hindi' and 'HIndi' first, then by SongNameLine1. Any
	 * exception is printed and null is returned, so callers must check for null.
	 */
	public Cursor queryByLanguage(String productCode, ArrayList<String> songLanguage, String serialNumber, ArrayList<String> volumes){
		Cursor cursor = null;
		try
		{
			String final_query = buildFilteredQuery(songLanguage,serialNumber,volumes,"");

			final_query = final_query + " ORDER BY  CASE Language WHEN 'Hindi' THEN 0 WHEN 'HIndi' THEN 0 WHEN 'Gujarati' THEN 1 WHEN 'Punjabi' THEN 2 WHEN 'Marathi' THEN 3 WHEN 'Bengali' THEN 4 WHEN 'Kannada' THEN 5 WHEN 'Malayalam' THEN 6 WHEN 'Malayalam' THEN 7 WHEN 'Konkani' THEN 8 WHEN 'Nepali' THEN 9 WHEN 'Tamil' THEN 10 WHEN 'Telugu' THEN 11 WHEN 'Bhojpuri' THEN 13 WHEN 'English' THEN 13 ELSE 14 END, SongNameLine1 ASC";	
			
			Log.d("SQL", final_query);
			cursor = rawQuery(final_query, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	/**
	 * The Favorites statement has no placeholder, so it binds nothing; any other code binds
	 * productCode to the single ? from buildProductCodeQuery. In the sort, names falling between
	 * 'a' and 'zzzzz' without regard to case sort by name. Other names get a '~' prefix, which
	 * sorts after letters, so "9 to 5" becomes "~9 to 5" and lands after "Zindagi".
	 */
	public Cursor searchSongs(String productCode, CharSequence keyword) {
		
		String final_query = "";
		if(productCode.equals("Favorites")){
			
			final_query = buildSearchCondition(productCode, keyword); 
			return rawQuery(final_query + " GROUP BY SongNumber ORDER BY CASE WHEN `SongNameLine1` COLLATE NOCASE BETWEEN 'a' AND 'zzzzz' THEN `SongNameLine1` ELSE '~' || `SongNameLine1` END COLLATE NOCASE ", new String[] {});
		}else{
			final_query = buildSearchCondition(productCode,keyword); 
			return rawQuery(final_query + " ORDER BY CASE WHEN `SongNameLine1` COLLATE NOCASE BETWEEN 'a' AND 'zzzzz' THEN `SongNameLine1` ELSE '~' || `SongNameLine1` END COLLATE NOCASE ", new String[] {productCode});
		}
	}
	
	/**
	 * Both branches bind nothing because buildSearchQuery writes every value into the SQL as an
	 * escaped literal. Its language ranks differ from queryByLanguage's: here Konkani is 7 and
	 * English 12.
	 */
	public Cursor searchSongsFiltered(String productCode, CharSequence keyword,  ArrayList<String> songLanguageArr, String prodCodeArr, ArrayList<String> prodCodeArray) {
		
		String final_query = "";
		if(productCode.equals("Favorites")){
			
			final_query = buildSearchQuery(productCode, keyword,songLanguageArr, prodCodeArr, prodCodeArray); 
			return rawQuery(final_query + " GROUP BY SongNumber ORDER BY  CASE Language WHEN 'Hindi' THEN 0 WHEN 'HIndi' THEN 0 WHEN 'Gujarati' THEN 1 WHEN 'Punjabi' THEN 2 WHEN 'Marathi' THEN 3 WHEN 'Bengali' THEN 4 WHEN 'Kannada' THEN 5 WHEN 'Malayalam' THEN 6 WHEN 'Konkani' THEN 7 WHEN 'Nepali' THEN 8 WHEN 'Tamil' THEN 9 WHEN 'Telugu' THEN 10 WHEN 'Bhojpuri' THEN 11 WHEN 'English' THEN 12 ELSE 13 END, SongNameLine1 ASC", new String[] {});
			
		}else{
			final_query = buildSearchQuery(productCode,keyword,songLanguageArr,prodCodeArr,prodCodeArray); 
			return rawQuery(final_query + " ORDER BY  CASE Language WHEN 'Hindi' THEN 0 WHEN 'HIndi' THEN 0 WHEN 'Gujarati' THEN 1 WHEN 'Punjabi' THEN 2 WHEN 'Marathi' THEN 3 WHEN 'Bengali' THEN 4 WHEN 'Kannada' THEN 5 WHEN 'Malayalam' THEN 6 WHEN 'Konkani' THEN 7 WHEN 'Nepali' THEN 8 WHEN 'Tamil' THEN 9 WHEN 'Telugu' THEN 10 WHEN 'Bhojpuri' THEN 11 WHEN 'English' THEN 12 ELSE 13 END, SongNameLine1 ASC", new String[] {});		
		}
	}
	
	/**
	 * Binds productCode to the placeholder and sorts with the same name ranking used by
	 * searchSongs. Exceptions are printed and null is returned.
	 */
	public Cursor querySongsSorted(String productCode) {
		Cursor crs = null;
		try{
			String queryTx = buildProductCodeQuery(productCode);	
			String sqlColumnForSortOrder = "CASE WHEN `SongNameLine1` COLLATE NOCASE BETWEEN 'a' AND 'zzzzz' THEN `SongNameLine1` ELSE '~' || `SongNameLine1` END COLLATE NOCASE ";
			queryTx = queryTx+" ORDER BY "+ sqlColumnForSortOrder;
			Log.d("SQL", queryTx);
			crs = rawQuery(queryTx, new String[] {productCode});
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return crs;
	}
	
	/**
	 * Picks one of four shapes depending on which inputs are non-empty; all three collections and
	 * prodCodeArr must be non-null, since size() and length() are called on them. Values are
	 * compared with LIKE and no wildcards, so each test is an equality that SQLite's default LIKE
	 * treats as case-insensitive for ASCII. Each branch appends glue directly after the closing
	 * parenthesis, so glue must begin with its own connector, such as " AND (...)".
	 */
	public String buildFilteredQuery(ArrayList<String> songLanguageArr,  String prodCodeArr, ArrayList<String> prodCodeArray, String glue)	
	{	
		String queryTx ="";
		String LIKE = " LOWER(Language)  LIKE '";
		String OR_LIKE = " OR LOWER(Language) LIKE '";
		String SELECT = "SELECT * FROM `SelroVexMaster`";
		String WHERE = " WHERE  ";
		String LIKE_PC = "LOWER(\"Product Code\") LIKE '";
		String OR_LIKE_PC = " OR LOWER(\"Product Code\") LIKE '";
		String productCodeLiteral = escapeLiteral(prodCodeArr);
		
		if(songLanguageArr.size() > 0 && prodCodeArr.length() > 0 && prodCodeArray.size() > 0)
		{	
			//---- Code block for selecting data containing multiple Language -----------
			String selectionArgsLang = "";
			for (int i = 0; i < songLanguageArr.size(); i++){
				 String language = escapeLiteral(songLanguageArr.get(i));
			
				 // The first language gets LIKE and later ones get OR_LIKE. The spelling
				 // "Malayalum" adds a second test for 'Malayalam'. ["Hindi","Malayalum"] therefore
				 // yields LIKE 'Hindi' OR LIKE 'Malayalum' OR LIKE 'Malayalam'.
				 selectionArgsLang = i == 0 ? 
						 (songLanguageArr.get(i).equalsIgnoreCase("Malayalum") ? 	selectionArgsLang + LIKE + language + "'  OR  LOWER(Language) " + " LIKE 'Malayalam' " : selectionArgsLang +  LIKE + language + "' ")
						 : songLanguageArr.get(i).equalsIgnoreCase("Malayalum") ? selectionArgsLang + OR_LIKE + language + "'  OR  LOWER(Language) " + " LIKE 'Malayalam' "  :selectionArgsLang + OR_LIKE + language + "' ";	
			 }
			
			//------- Code block to select data from multiple Product Code--------
			String selectionArgsProd = "";
			for (int j = 0; j < prodCodeArray.size(); j++) {
				
				// A "Vol-11" entry expands to the volume list that buildVolumeCondition picks for
				// the single code prodCodeArr. Every other entry becomes one LIKE test, joined
				// with OR.
				selectionArgsProd = prodCodeArray.get(j).equalsIgnoreCase("Vol-11") ? (j == 0 ? buildVolumeCondition(prodCodeArr) : selectionArgsProd + " OR " +  buildVolumeCondition(prodCodeArr) ) : 
						j == 0 ? " LOWER(\"Product Code\") Like '" + escapeLiteral(prodCodeArray.get(j))+ "' " : selectionArgsProd + OR_LIKE_PC + escapeLiteral(prodCodeArray.get(j))+ "' " ;
			}
			
			// AND binds tighter than OR, so a row that matches any entry of the product list
			// passes whatever its language is.
			queryTx =	SELECT +  WHERE + "((" +  selectionArgsLang + ") AND " + "(" + LIKE_PC + productCodeLiteral + "')" + " OR ( "+ selectionArgsProd + " )) ";
			if((!glue.equalsIgnoreCase("")) || (!glue.equalsIgnoreCase("null"))){ queryTx = queryTx + glue;}
			System.out.println("final Query "+queryTx);
			
		}else if(songLanguageArr.size() > 0 && prodCodeArr.length() > 0){
			
			String selectionArgsProd = "";
			for (int i = 0; i < songLanguageArr.size(); i++){
				 String language = escapeLiteral(songLanguageArr.get(i));
			
				 selectionArgsProd = i == 0 ?  ( songLanguageArr.get(i).equalsIgnoreCase("Malayalum") ? selectionArgsProd +  LIKE + language +"' " + " OR LOWER(Language) "+ " LIKE 'Malayalam' " : selectionArgsProd +  LIKE +language + "' ")
						 : songLanguageArr.get(i).equalsIgnoreCase("Malayalum") ? selectionArgsProd + OR_LIKE + language +"' " + " OR LOWER(Language) "+ " LIKE 'Malayalam' " : selectionArgsProd + OR_LIKE + language + "' ";
				 
			 }
			// Here rows must match one of the languages and also the single product code.
			queryTx =	SELECT +  WHERE + "((" +  selectionArgsProd + ") AND " + "(" + LIKE_PC + productCodeLiteral + "')" + ") ";
			if((!glue.equalsIgnoreCase("")) || (!glue.equalsIgnoreCase("null"))){ queryTx = queryTx + glue;}
			System.out.println("final Query "+queryTx);
		
		}else if(prodCodeArr.equalsIgnoreCase("") || prodCodeArr.equalsIgnoreCase("null")){
			
			if(glue.equalsIgnoreCase("") || glue.equalsIgnoreCase("null"))
			{ queryTx = SELECT; } else{ queryTx = SELECT + WHERE + "1" + glue; }
			System.out.println("final Query "+queryTx);
		}else{
	
			// Only the single product code is tested here; the language and product lists are
			// ignored.
			queryTx =	SELECT +  WHERE + " (" + LIKE_PC + productCodeLiteral + "' )" ;
			if((!glue.equalsIgnoreCase("")) || (!glue.equalsIgnoreCase("null"))){ queryTx = queryTx + glue;}
			System.out.println("final Query "+queryTx);
		}
		return queryTx;
	}
	
	/**
	 * The keyword condition starts with " AND", which works because both base queries already end
	 * in a WHERE clause. The keyword is matched as a substring of seven columns.
	 */
	public String buildSearchCondition(String productCode, CharSequence keyword) {
		String queryTx="";
		if(productCode.equals("Favorites")){
			
			queryTx = buildFavoritesQuery();
		}else{
			queryTx = buildProductCodeQuery(productCode);
		}
		
		// Quotes in the typed text are doubled so they stay inside the SQL literals
		String escapedKeyword = String.valueOf(keyword).replace("'", "''");
		String search = "";
		{search = " AND (`SongNumber` LIKE '%" + escapedKeyword + "%' " +
				"OR `SongNameLine1` LIKE '%" + escapedKeyword + "%' " +
				"OR `Singer` LIKE '%" + escapedKeyword + "%' " +
				"OR `Music` LIKE '%" + escapedKeyword + "%' " +
				"OR `Movie/Album` LIKE '%" + escapedKeyword + "%' " +
				"OR `Language` LIKE '%" + escapedKeyword + "%' "+ 
				"OR `Product Name` LIKE '%" + escapedKeyword + "%'" +	")";
		}  
		
		return queryTx + search;
	}

	/**
	 * The same keyword condition as buildSearchCondition but without the Language column. For
	 * codes other than Favorites, the condition is passed to buildFilteredQuery as glue and is
	 * also appended again on return.
	 */
	public String buildSearchQuery(String productCode, CharSequence keyword, ArrayList<String> songLanguageArr, String prodCodeArr,ArrayList<String> prodCodeArray) {
	
		// Quotes in the typed text are doubled so they stay inside the SQL literals
		String escapedKeyword = String.valueOf(keyword).replace("'", "''");
		String search = "";
		
		search = " AND (`SongNumber` LIKE '%" + escapedKeyword + "%' " +
				"OR `SongNameLine1` LIKE '%" + escapedKeyword + "%' " +
				"OR `Singer` LIKE '%" + escapedKeyword + "%' " +
				"OR `Music` LIKE '%" + escapedKeyword + "%' " +
				"OR `Movie/Album` LIKE '%" + escapedKeyword + "%' " +
				"OR `Product Name` LIKE '%" + escapedKeyword + "%'" +	")";
			
		String queryTx="";
		if(productCode.equals("Favorites")){
			
			queryTx = buildFavoritesQuery();
		}else{
			queryTx = buildFilteredQuery(songLanguageArr,prodCodeArr,prodCodeArray,search);
		}
		
		System.out.println("query "+queryTx);
		return queryTx + search;
		
	}

	/**
	 * Maps a code to Vol-n product codes joined with OR, with no leading connector, so the caller
	 * supplies the " OR " between terms. HRM and HRMP leave out Vol-7. SYMP and Skipper use Vol-9
	 * where most others use Vol-8. An unknown code gets Vol-3 to Vol-6 plus Vol-12.
	 */
	private String buildVolumeCondition(String prodCodeArr)
	{
		String volTx;
		String AND_LIKE_PC = " LOWER(\"Product Code\") Like '";	
		String OR_LIKE_PC = "  OR LOWER(\"Product Code\") Like '";
		
		switch(prodCodeArr)
		{
			
			case "NRVD":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						OR_LIKE_PC + "Vol-7'" + OR_LIKE_PC + "Vol-8'" + OR_LIKE_PC + "Vol-12' " ;
				break;
			
			case "NRVP9V":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						OR_LIKE_PC + "Vol-7'" + OR_LIKE_PC + "Vol-8'" + OR_LIKE_PC + "Vol-12' " ;
				
				break;
				
			case "ASP9V":
				volTx = AND_LIKE_PC + "Vol-3' " + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						"  OR  LOWER(\"Product Code\") Like 'Vol-7'" + OR_LIKE_PC + "Vol-8'" + OR_LIKE_PC + "Vol-12' " ;
				
				break;
				
			case "NDZP9V":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						OR_LIKE_PC + "Vol-7'" + OR_LIKE_PC + "Vol-8'" + OR_LIKE_PC + "Vol-12' " ;
				
				break;
				
			case "HRMP":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						 OR_LIKE_PC + "Vol-8'" + OR_LIKE_PC + "Vol-12' " ;
				
				break;
				
			case "HRM":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						 OR_LIKE_PC + "Vol-8'" + OR_LIKE_PC + "Vol-12' " ;
				break;
				
			case "SYMP":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						 OR_LIKE_PC + "Vol-7'" + OR_LIKE_PC + "Vol-9'" + OR_LIKE_PC + "Vol-12' " ;
				break;
				
			case "Skipper":
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" +
						 OR_LIKE_PC + "Vol-7'" + OR_LIKE_PC + "Vol-9'" + OR_LIKE_PC + "Vol-12' " ;
				break;
	
			default:
				volTx = AND_LIKE_PC + "Vol-3'" + OR_LIKE_PC + "Vol-4'" + OR_LIKE_PC + "Vol-5'" + OR_LIKE_PC + "Vol-6'" + OR_LIKE_PC + "Vol-12' " ;
				break;
		}
		
		return volTx;
	}

	/**
	 * Doubles single quotes so the value stays inside a '...' literal; null turns into the text
	 * "null".
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Reopens the database field itself, replacing any earlier handle. For "Vol-11" it counts rows
	 * whose code equals any listed code other than Vol-10, and a null or empty list gives WHERE 0,
	 * a count of 0. Any other code counts its own rows through a bound placeholder. The count is
	 * returned as a decimal string.
	 */
	public String countProductSongs(String productCode,  ArrayList<String> prodCodeArray) {
		openDatabase();
		String select ="";
		String[] selectArgs = null;
		if(productCode.equalsIgnoreCase("Vol-11") ){
			if(prodCodeArray!=null && prodCodeArray.size() > 0){
				//--------------multiple Product Code---------------
				String selectionArgsProdCount = "";
				for (int j = 0; j < prodCodeArray.size(); j++) {
					if(!prodCodeArray.get(j).equalsIgnoreCase("Vol-10"))	
					{
					selectionArgsProdCount = selectionArgsProdCount.isEmpty() ? "\"Product Code\" = '" + escapeLiteral(prodCodeArray.get(j))+ "'" : selectionArgsProdCount + " OR " + "\"Product Code\" = '" + escapeLiteral(prodCodeArray.get(j)) + "'";
					}
				}
				select= "SELECT \"Product Code\"  FROM SelroVexMaster WHERE ( "+ selectionArgsProdCount +" ) ";
			}else{
				select = "SELECT \"Product Code\"  FROM SelroVexMaster WHERE 0";
			}
		}else{
			select = "SELECT \"Product Code\"  FROM SelroVexMaster WHERE \"Product Code\" = ?";
			selectArgs = new String[] {productCode};
		}
		Cursor cursor = database.rawQuery(select, selectArgs);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count + "";
	}
	
	/**
	 * Reopens the handle as well, and returns the first distinct product name for the code, or ""
	 * when no row matches.
	 */
	public String getProductName(String productCode) {
		String productName = "";
		openDatabase();
		String select = "SELECT DISTINCT (\"Product Name\") FROM SelroVexMaster WHERE \"Product Code\" = ?";
		Cursor cursor = database.rawQuery(select, new String[] {productCode});
		if (cursor.moveToFirst()) {
			productName = cursor.getString(0);
		}
		cursor.close();
		return productName;
	}
}
