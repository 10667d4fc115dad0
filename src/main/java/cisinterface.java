import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Fields declared in an interface are implicitly public, static and final, so every implementing
 * class sees these names unqualified. They are compile-time constants and get inlined into
 * callers, so changing a value means recompiling every class that uses it, not just this file.
 */
public interface cisinterface {
	
	/**
	 * ExceptionOccurred reports the highest code seen, so these values also rank severity: a Java
	 * exception (2) outranks an SQLException (1). Renumbering them changes which one gets reported
	 * when both occur.
	 */
	static final int	J_EXC_NOERROR		= 0;	// No error
	static final int	J_EXC_SQL			= 1;	// SQLException occurred
	static final int	J_EXC_SYSTEM		= 2;	// Java Exception occurred

	/**
	 * Column and parameter type codes run from 1 to 22 with no gaps and no zero. Each code must
	 * stay distinct, and a new type needs a new number rather than a reused one.
	 */
	static final int    J_BIT				= 1;
	static final int	J_TINYINT			= 2;
	static final int	J_SMALLINT			= 3;
	static final int	J_INT				= 4;
	static final int	J_BIGINT			= 5;
	static final int	J_DECIMAL			= 6;
	static final int	J_NUMERIC			= 7;
	static final int	J_DATE				= 8;
	static final int	J_TIME				= 9;
	static final int	J_DATETIME			= 10;
	static final int	J_SMALLDATETIME		= 11;
	static final int	J_TIMESTAMP			= 12;
	static final int	J_MONEY				= 13;
	static final int	J_SMALLMONEY		= 14;
	static final int	J_FLOAT				= 15;
	static final int	J_REAL				= 16;
	static final int	J_CHAR				= 17;
	static final int	J_VARCHAR			= 18;
	static final int	J_LONGCHAR			= 19;
	static final int	J_BINARY			= 20;
	static final int	J_VARBINARY			= 21;
	static final int	J_LONGBINARY		= 22;

	/**
	 * Option numbers start at 1. SetOption takes the option as an int and its setting as a String,
	 * so every option's value is passed as text, whatever its logical type.
	 */
	static final int    CIS_OPTION_DATEORDER = 1;
	static final int    CIS_OPTION_QUOTEDIDENTIFIER = 2;
	static final int    CIS_OPTION_ANSINULL = 3;
	static final int    CIS_OPTION_AUTOTIMESTAMP = 4;
	
	/**
	 * 64 bytes hold 64 * 8 = 512 bits. CAP_LAST is 246, so every capability number here fits as a
	 * bit number with room to spare. If more than 512 bit numbers are ever needed, this size has
	 * to grow with them.
	 */
	static final int 	NUM_CAP_BYTES 				= 64;
	
	/* Capability values that return yes/no answers */
	static final int    CAP_OK						= 0;	/* everything works */
	/**
	 * Capability numbers are grouped in blocks, and unused values are left between the blocks: 9,
	 * 18-19, 24, 35-39, 42-44, 47-49, 89-91 and 94-127 are unassigned. A new capability can take a
	 * free number inside its block without shifting the others. Existing numbers should never be
	 * reused for a different meaning.
	 */
	static final int    CAP_ALTER_TAB_WITH_ADD		= 1;	/* ADD only */
	static final int    CAP_ALTER_TAB_WITH_DROP		= 2;	/* DROP only */
	static final int    CAP_OWNER_SUPPORTED			= 3;	/* Supports table owners (yes or no) */
	static final int    CAP_PKEY_REQUIRES_INDEX		= 4;	/* primary keys require indexes */
	static final int    CAP_CRT_TABLE_CONSTRAINTS	= 5;	/* inline constraints OK? */
	static final int    CAP_TRUNCATE_TABLE			= 6;	/* Supports "truncate table" */
	static final int    CAP_CREATE_INDEX			= 7;	/* Supports creating non-unique indexes */
	static final int    CAP_CREATE_UNIQUE_INDEX		= 8;	/* Supports creating unique indexes */

	/**
	 * Several blocks start with an "at all" entry, such as CAP_SUBQUERY, CAP_ORDERBY, CAP_JOINS
	 * and CAP_GROUPBY. The numbers that follow it refine that entry.
	 */
	static final int    CAP_SUBQUERY				= 10;	/* subqueries at all? */
	static final int    CAP_SUBQUERY_GROUPBY		= 11;	/* group by any time there's an aggregate */
	static final int    CAP_SUBQUERY_IN_COMPARISON	= 12;	/* =, !=, <, <=, >, >= (standard comparison operators) */
	static final int    CAP_SUBQUERY_IN_EXIST		= 13;	/* EXISTS (ANSI-syntax exists, single column select list) */
	static final int    CAP_SUBQUERY_IN_IN			= 14;	/* IN (that is not part of exists) */
	static final int    CAP_SUBQUERY_CORRELATED		= 15;	/* have any subqueries ("licorice stick" method of doing joins) */
	static final int    CAP_SUBQUERY_SELLIST		= 16;	/* e.g., select (subquery), col2 from... */
	static final int    CAP_SUBQUERY_UPDATE			= 17;	/* Subqueries in update statements */
	
	static final int    CAP_ORDERBY					= 20;	/* Support order by any time (several follow from this) */
	static final int    CAP_ORDERBY_EXPRESSIONS		= 21;	/* Support order by expressions ie order by a+b */
	static final int    CAP_ORDERBY_UNRELATED		= 22;	/* Support order by column not in select list */
	static final int    CAP_ORDERBY_UPDATE			= 23;	/* Support order by in "update" statements */
	
	static final int    CAP_JOINS					= 25;	/* Joins at all (several follow from this) */
	static final int    CAP_JOINS_OUTER				= 26;	/* Outer joins at all */
	static final int    CAP_JOINS_FULL_OUTER		= 27;	/* Supports full outer joins */
	static final int    CAP_JOINS_MULTIPLE_OUTER	= 28;	/* Supports multiple outer joins on one table */
	static final int    CAP_JOINS_OUTER_LOGOPS		= 29;   /* Supports logical operators (like and =) attached to outer joins in the where clause */
	static final int    CAP_JOINS_MIXED				= 30;   /* Supports mixing of the T-SQL and ANSI forms of the outer joins */
	static final int    CAP_JOINS_ANSI_SYNTAX		= 31;   /* Supports ANSI SQL92 outer join syntax (right outer join, etc) */
	static final int    CAP_JOINS_TSQL_SYNTAX		= 32;   /* Supports the T-SQL syntax for outer joins (*= or =*) */
	static final int    CAP_JOINS_ODBC_SYNTAX		= 33;   /* Supports ODBC syntax for outer joins */
	static final int    CAP_JOINS_UNRESTRICTED_ON	= 34; 	/* Supports an entire where clause inside the "on" part of the join */
	
	static final int    CAP_GROUPBY					= 40;	/* Groupby at all (several follow from this) */
	static final int    CAP_GROUPBY_ALL				= 41;	/* Supports "ALL" in group bys */
	
	static final int    CAP_AGGREGATES				= 45;	/* any aggregates at all? */
	static final int    CAP_AGGREGATE_COLNAME		= 46;	/* aggregate on column name? (maybe any expression?) */
	
	static final int    CAP_AND						= 50;	/* AND in expressions */
	static final int    CAP_OR						= 51;	/* OR of WHEREs for one column ie a = b or a = c */
	static final int    CAP_LIKE					= 52;
	static final int    CAP_LIKE_TSQL				= 53;
	static final int    CAP_DISTINCT				= 54;   /* Supports select distinct, generically */
	static final int    CAP_IN						= 55;	/* Supports the IN clause in the where in basic statements (not subqueries) */
	static final int    CAP_CASE_EXPRESSION			= 56;	/* Supports "case <expression> when..." */
	static final int    CAP_FORUPDATELIST_REQ		= 57;
	static final int    CAP_EXPRESSION_MINIMUM		= 58;	/* Any expressions? */
	static final int    CAP_EXPRESSION_ANSI			= 59;	/* Basic SQL expression or nearly - like + - * / etc */
	static final int    CAP_EXPRESSION_TSQL			= 60;	/* Extended expressions with extra operations like | & */

	static final int    CAP_TSQL_DELUPD				= 61;	/* Update FROM and Delete FROM syntax - variant of the SQL syntax that allows you to specify a FROM clause and QUALIFY update */
	static final int    CAP_INSERT_SELECT			= 62;	/* Insert select statements at all, e.g.,insert foo select * from foo2 where */
	static final int    CAP_INSERT_SELECT_ORDERBY	= 63;	/* Insert select in which the subquery has an order by */
	static final int    CAP_HOLDLOCK				= 64;	/* Hold locks */
 	static final int    CAP_CASE_SENSITIVE			= 65;	/* case sensitive identifiers */
	static final int    CAP_INSERT					= 66;	/* Insert any notion of the word */
	static final int    CAP_UPDATE					= 67;	/* Update any notion of the word */
	static final int    CAP_DELETE					= 68;	/* Delete any notion of the word */
	
	static final int    CAP_AGGREGATES_LIST			= 69;	/* proprietary T-SQL internal detail */
	
	static final int    CAP_ASE_FUNCTIONS			= 70;	/* OCTET_LENGTH, SUBSTRING_INDEX, CURRENT_USER, etc. */
	static final int    CAP_DB2_FUNCTIONS			= 71;	/* REAL (i.e. int to float), INTEGER(float to int, truncating) */

	static final int    CAP_TEXTDATA				= 72;
	static final int    CAP_POSITIONED_ROWID		= 73;
	static final int    CAP_POSITIONED_UPDATE		= 74;
	static final int    CAP_UPDATE_TABLELIST		= 75;
	static final int    CAP_UNION					= 76;
	static final int    CAP_UNIONALL				= 77;
	static final int    CAP_HAVING					= 78;
	static final int    CAP_HAVING_NO_GROUPBY		= 79;
	static final int    CAP_CURRENT_CONSTANTS		= 80;
	static final int    CAP_IDENTITY_ASE			= 81;
	static final int    CAP_IDENTITY_ASA			= 82;
	static final int    CAP_DEFAULT					= 83;
	static final int    CAP_ODBC_FUNCTION_ESCAPE	= 84;
	static final int    CAP_CORRELATION_NAMES		= 85;
	static final int    CAP_DERIVED_TABLE			= 86;
    static final int    CAP_CORRELATION_IN_UPDATE	= 87;
    static final int	CAP_CAN_QUOTE_DBNAME		= 88; // does the connected server support the use of quoted identifiers in names

	static final int	CAP_CONCATENATE_ANSI		= 92;	/* ANSI concatenate string operator exists && works */
	static final int	CAP_CONCATENATE_TSQL		= 93;	/* T-SQL style string concatenation - with plus signs */


	/**
	 * Built-in function capabilities start at 128 and run without gaps up to 245. Appending a new
	 * one means taking 246 and moving CAP_LAST up.
	 */
	static final int 	CAP_BI_TODAY				= 128;
	static final int 	CAP_BI_SUBSTR				= 129;
	static final int 	CAP_BI_SUBSTRING			= 130;
	static final int 	CAP_BI_IFNULL				= 131;
	static final int 	CAP_BI_ARGN					= 132;
	static final int 	CAP_BI_DAYS					= 133;
	static final int 	CAP_BI_SECOND				= 134;
	static final int 	CAP_BI_MINUTE				= 135;
	static final int 	CAP_BI_HOUR					= 136;
	static final int 	CAP_BI_DAY					= 137;
	static final int 	CAP_BI_MONTH				= 138;
	static final int 	CAP_BI_HOURS				= 139;
	static final int 	CAP_BI_MINUTES				= 140;
	static final int 	CAP_BI_SECONDS				= 141;
	static final int 	CAP_BI_NUMBER				= 142;
	static final int 	CAP_BI_IDENTITY				= 143;
	static final int 	CAP_BI_NOW					= 144;
	static final int 	CAP_BI_REMAINDER			= 145;
	static final int 	CAP_BI_MOD					= 146;
	static final int 	CAP_BI_WEEKS				= 147;
	static final int 	CAP_BI_DATETIME				= 148;
	static final int 	CAP_BI_DATE					= 149;
	static final int 	CAP_BI_EXPLANATION			= 150;
	static final int 	CAP_BI_PLAN					= 151;
	static final int 	CAP_BI_ULPLAN				= 152;
	static final int 	CAP_BI_TRACEBACK			= 153;
	static final int 	CAP_BI_ATN2					= 154;
	static final int 	CAP_BI_CHAR					= 155;
	static final int 	CAP_BI_ESTIMATE				= 156;
	static final int 	CAP_BI_ESTIMATE_SOURCE		= 157;
	static final int 	CAP_BI_INDEX_ESTIMATE		= 158;
	static final int 	CAP_BI_EXPERIENCE_ESTIMATE	= 159;
	static final int 	CAP_BI_TSEQUAL				= 160;
	static final int 	CAP_BI_DAYNAME				= 161;
	static final int 	CAP_BI_MONTHNAME			= 162;
	static final int 	CAP_BI_QUARTER				= 163;
	static final int 	CAP_BI_TRUNCATE				= 164;
	static final int 	CAP_BI_DATALENGTH			= 165;
	static final int 	CAP_BI_DB_ID				= 166;
	static final int 	CAP_BI_DB_NAME				= 167;
	static final int 	CAP_BI_PROPERTY_NAME		= 168;
	static final int 	CAP_BI_PROPERTY_DESCRIPTION	= 169;
	static final int 	CAP_BI_PROPERTY_NUMBER		= 170;
	static final int 	CAP_BI_NEXT_CONNECTION		= 171;
	static final int 	CAP_BI_NEXT_DATABASE		= 172;
	static final int 	CAP_BI_PROPERTY				= 173;
	static final int 	CAP_BI_CONNECTION_PROPERTY	= 174;
	static final int 	CAP_BI_DB_PROPERTY			= 175;
	static final int 	CAP_BI_TEXTPTR				= 176;
	static final int 	CAP_BI_ROWID				= 177;
	static final int 	CAP_BI_USER_ID				= 178;
	static final int 	CAP_BI_USER_NAME			= 179;
	static final int 	CAP_BI_SUSER_ID				= 180;
	static final int 	CAP_BI_SUSER_NAME			= 181;   
	static final int 	CAP_BI_COT					= 182;
	static final int 	CAP_BI_DEGREES				= 183;
	static final int 	CAP_BI_EXP					= 184;
	static final int 	CAP_BI_FLOOR				= 185;
	static final int 	CAP_BI_LOG					= 186;
	static final int 	CAP_BI_LOG10				= 187;
	static final int 	CAP_BI_PI					= 188;
	static final int 	CAP_BI_POWER				= 189;
	static final int 	CAP_BI_RADIANS				= 190;
	static final int 	CAP_BI_RAND					= 191;
	static final int 	CAP_BI_ROUND				= 192;
	static final int 	CAP_BI_SIGN					= 193;
	static final int 	CAP_BI_SIN					= 194;
	static final int 	CAP_BI_SQRT					= 195;
	static final int 	CAP_BI_TAN					= 196;
	static final int 	CAP_BI_DATEPART				= 197;
	static final int 	CAP_BI_DATEDIFF				= 198;
	static final int 	CAP_BI_DATENAME				= 199;
	static final int 	CAP_BI_DATEADD				= 200;
	static final int 	CAP_BI_HEXTOINT				= 201;
	static final int 	CAP_BI_INTTOHEX				= 202;   	
	static final int 	CAP_BI_CONVERT				= 203;
	static final int 	CAP_BI_GETDATE				= 204;   	
	static final int 	CAP_BI_PATTERN				= 205;
	static final int 	CAP_BI_BYTE_LENGTH			= 206;
	static final int 	CAP_BI_BYTE_SUBSTR			= 207;
	static final int 	CAP_BI_INSERTSTR			= 208;
	static final int 	CAP_BI_LCASE				= 209;
	static final int 	CAP_BI_UCASE				= 210;
	static final int 	CAP_BI_LEFT					= 211;
	static final int 	CAP_BI_LENGTH				= 212;
	static final int 	CAP_BI_LOCATE				= 213;
	static final int 	CAP_BI_REPEAT				= 214;
	static final int 	CAP_BI_SIMILAR				= 215;
	static final int 	CAP_BI_TRIM					= 216;
	static final int 	CAP_BI_ASCII				= 217;
	static final int 	CAP_BI_ASCIICHAR			= 218;
	static final int 	CAP_BI_CHARINDEX			= 219;
	static final int 	CAP_BI_CHARLEN				= 220;
	static final int 	CAP_BI_DIFFERENCE			= 221;
	static final int 	CAP_BI_LOWER				= 222;
	static final int 	CAP_BI_LTRIM				= 223;
	static final int 	CAP_BI_PATINDEX				= 224;
	static final int 	CAP_BI_REPLICATE			= 225;
	static final int 	CAP_BI_REVERSE				= 226;
	static final int 	CAP_BI_RIGHT				= 227;
	static final int 	CAP_BI_RTRIM				= 228;
	static final int 	CAP_BI_SOUNDEX				= 229;
	static final int 	CAP_BI_SPACE				= 230;
	static final int 	CAP_BI_STR					= 231;
	static final int 	CAP_BI_STUFF				= 232;
	static final int 	CAP_BI_UPPER				= 233;
	static final int 	CAP_BI_ABS					= 234;
	static final int 	CAP_BI_ACOS					= 235;
	static final int 	CAP_BI_ASIN					= 236;
	static final int 	CAP_BI_ATAN					= 237;
	static final int 	CAP_BI_ATAN2				= 238;   		
	static final int 	CAP_BI_CEILING				= 239;
	static final int 	CAP_BI_COS					= 240;
	static final int	CAP_BI_ISNULL				= 241;
	static final int	CAP_BI_COALESCE				= 242;
	static final int	CAP_BI_STRING				= 243;
	static final int	CAP_BI_YMD					= 244;
	static final int	CAP_BI_TODATE				= 245;

	/**
	 * CAP_LAST is one past the highest assigned capability (CAP_BI_TODATE = 245). It must be
	 * raised whenever a higher number is added, or the new value will fall outside the range it
	 * bounds.
	 */
	static final int 	CAP_LAST					= 246;

	/**
	 * Returns an int rather than a boolean or an exception. Failure detail comes from
	 * ExceptionOccurred and the SQLException accessors below.
	 */
	public int Connect(String user, String password, String server, int debug);
	public void Disconnect();

	public Statement GetStatement( String cursorname );
	/**
	 * Runs the SQL on the statement. Results are then read separately through
	 * GetResultSet and GetNextResultSet rather than being returned here.
	 */
	public boolean ExecuteStatement( Statement command, String sql );
	/**
	 * Takes the statement and its result set together, so both can be let go in one call.
	 */
	public void ReleaseStatement( Statement command, ResultSet result );
	public int ExecuteDDL(String DDLtext);
	public int ExecuteDynamic(PreparedStatement command);

	public ResultSet GetResultSet( Statement command );
	public boolean GetNextResultSet( Statement command );
	
	/**
	 * Java names are case-sensitive. This method and GetResultSetMetaData further down are two
	 * separate methods, and every implementation must provide both.
	 */
	public ResultSetMetaData GetResultSetMetadata( ResultSet result );
	
	public ResultSet ExecutePreparedStatement( PreparedStatement command );
	public PreparedStatement GetPreparedStatement( String sql, String cursorname );
	public  CallableStatement PrepareRPC( String statement );
	
	public void SetStringParam(PreparedStatement command, int param, String data);
	public void SendString(PreparedStatement command, int param);
	public void SendBytes(PreparedStatement command, int paramnr);
	/**
	 * Copies chunklength bytes of chunk to byte position arraypos of a value totallength bytes
	 * long. Position 0 comes first.
	 */
	public void BuildByteArray(int arraypos, int chunklength, int totallength, byte[] chunk); 

	public void SetIntegerParam(PreparedStatement command, int param, int data);

	public void SetDoubleParam(PreparedStatement command, int param, double data);

	public void SetFloatParam(PreparedStatement command, int param, float data);

	// RPC output parameter utilities

	public void RegisterOutParam(CallableStatement command, int param, int type);

	/**
	 * Output parameters are read back by the same parameter number they were registered under with
	 * RegisterOutParam.
	 */
	public int GetIntegerParam(CallableStatement command, int param);

	public double GetFloatParam(CallableStatement command, int param);

	public String GetStringParam(CallableStatement command, int param);

	/**
	 * Takes only the statement, with no parameter number, so the answer can only concern whatever
	 * that statement tracks internally. Check it right after the read it should describe.
	 */
	public boolean IsNullParam(CallableStatement command);
	
	public ResultSetMetaData GetResultSetMetaData( ResultSet cursor );

	public int GetColumnCount( ResultSetMetaData meta );

	public boolean ColumnAllowsNull( ResultSetMetaData meta, int col );

	public String ColumnName( ResultSetMetaData meta, int col );

	public int ColumnType( ResultSetMetaData meta, int col );

	public int ColumnLength( ResultSetMetaData meta, int col );

	public int ColumnScale( ResultSetMetaData meta, int col );

	public int ColumnPrecision( ResultSetMetaData meta, int col );

	public boolean ColumnIsAutoIncrement( ResultSetMetaData meta, int col );

	//////////////////////////////////////////////////////////////
	// Row Fetching
	//////////////////////////////////////////////////////////////

	public boolean Fetch(ResultSet result);

	/**
	 * Column values come back as one of four shapes: bytes, String, int or double. Other column
	 * types have to be read through one of these.
	 */
	public byte[] GetByteData(ResultSet cursor, int col);

	public String GetStringData(ResultSet cursor, int col);

	public int GetIntegerData(ResultSet cursor, int col);

	public double GetFloatData(ResultSet cursor, int col);

	/**
	 * Like IsNullParam, this takes no column number. Call it immediately after the Get*Data call
	 * it should describe.
	 */
	public boolean IsNull(ResultSet result);

	// beware that these can be absurdly large patches of data; use
	// with care

	public byte[] GetLongByteData(ResultSet cursor,
			int col,
			int chunknr,
			int patchSize );

	// beware that these can be absurdly large patches of data; use
	// with care

	public String GetLongCharData(ResultSet cursor,
			int col,
			int chunknr,
			int patchSize);

	//////////////////////////////////////////////////////////////
	// Metadata queries
	//////////////////////////////////////////////////////////////

	public ResultSet GetTables(String catalog, String schema, String table );

	public ResultSet GetColumns(String catalog, String schema, String table);

	public ResultSet GetIndexes(String catalog,String schema,String table);

	/**
	 * Builds a column type clause from a type code, its precision and scale, whether it allows
	 * nulls (0 means not) and whether it is an identity column (1 means it is).
	 */
	public String RemoteTypeName(int type, int precision, int scale, int nullable, int identity);

	/////////////////////////////////////////////////////////////////////
	// 
	// ExceptionOccurred()
	//
	// returns the highest reason of error that has occurred
	//
	// values for return code are as follows:
	//			0 - no exception
	//			1 - SQLException - fetch data as JDBC SQLException data with
	//							  SQLExceptionCode()/State()/String()
	//			2 - System Exception - fetch data via the exception string
	// 
	// call SQLExceptionCode whenever ExceptionOccurred returns 1
	//          
	//                 
	////////////////////////////////////////////////////////////////////  

	public int ExceptionOccurred();

	/////////////////////////////////////////////////////////////////////
	// 
	// SQLExceptionCode()
	//
	// returns the SQLException code value from the previous database 
	// operation 
	//                 
	////////////////////////////////////////////////////////////////////  

	public int  SQLExceptionCode();

	/////////////////////////////////////////////////////////////////////
	// 
	// SQLExceptionState()
	//
	// returns the SQLException state from the previous database
	// operation 
	//                 
	////////////////////////////////////////////////////////////////////  
	public String SQLExceptionState();

	/////////////////////////////////////////////////////////////////////
	// 
	// SQLExceptionString()
	//
	// returns the SQLException text string which contains a java
	// developer readable text string 
	//                 
	////////////////////////////////////////////////////////////////////  
	public String SQLExceptionString();

	/**
	 * Transaction calls report success as a boolean. The reason for a false result is read through
	 * ExceptionOccurred and the SQLException accessors.
	 */
	public boolean BeginTransaction();

	public boolean CommitTransaction();

	/**
	 * Separate from CommitTransaction, so a prepare step can be done on its own before the final
	 * commit or rollback.
	 */
	public boolean PrepareTransaction();

	public boolean RollbackTransaction();

	public boolean SetAutoCommit(boolean state);

	public boolean SetIsolationLevel( int level );

	/////////////////////////////////////////////////////////////////////
	//           
	//          This method allows several JDBC Options to be set
	/////////////////////////////////////////////////////////////////////       
	public boolean SetOption(int whichopt,String setting);
	/**
	 * Each Format* method turns a value into text. Binary data arrives as bytes, while dates and
	 * times arrive already as strings.
	 */
	public String FormatBinaryString( byte[] data );
	public String FormatCharString( String data );
	public String FormatDateString( String data );
	public String FormatDateTimeString( String data );
	public String FormatTimeString( String data );
	/**
	 * The returned array is expected to be NUM_CAP_BYTES long, with capability numbers set via
	 * setBit and clearBit.
	 */
	public byte[] GetCapabilities();
	/**
	 * bitnr takes a capability number. With a 64-byte array, numbers up to 511 stay inside the
	 * array.
	 */
	public void setBit( byte[] b, int bitnr );
	public void clearBit( byte[] b, int bitnr );
}
