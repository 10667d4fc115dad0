/*
 * Wraps a JDBC connection opened through the com.sybase.jdbc.SybDriver class, which the
 * constructor loads, and answers the genericjdbc calls for it. Connect must succeed first, since
 * the metadata methods query the DbmdObj it sets. Those methods start with ClearExceptions and
 * record driver failures through SetSQLException or SetException instead of throwing, returning a
 * ResultSet or null. The remaining methods build SQL text for types, index drops and session
 * options, and SQLExceptionString trims the recorded error for display.
 */
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class asajdbc extends genericjdbc 
{
	public asajdbc() 
	{
		ClearExceptions();

		try
		{
			// Loading the class by name registers the driver with DriverManager for Connect; a
			// missing class is recorded, not thrown.
			Class.forName("com.sybase.jdbc.SybDriver");
		}
		catch (Exception ex)
		{
			SetException(ex);
		}
	}

	public int Connect(String UserName, String Password, String Server, int BeDebug)
	{
		String	newUrl = "jdbc:sybase:Tds:" + Server;
		debugging = BeDebug != 0;

		// Text after the first slash also goes into the servicename property, while the URL keeps
		// the whole string: "dbhost:5000/sales" sends "sales", and "/sales" gives svc 0 and sends
		// none.
		int		svc = Server.indexOf('/');
		Properties  p = new Properties();

		p.put("user", UserName);
		p.put("password", Password);

		if (svc > 0)
		{
			p.put("servicename", Server.substring(svc + 1));
		}

		ClearExceptions();

		try
		{
			// Returns 1 only after the connection, its metadata and both cached settings are read;
			// any failure is recorded and falls through to return 0.
			ConObj = DriverManager.getConnection(newUrl, p);
			DbmdObj = ConObj.getMetaData();
			autocommit_state = ConObj.getAutoCommit();
			isolevel_state   = ConObj.getTransactionIsolation();

			if (debugging)
			{
				System.out.println("Driver           " + DbmdObj.getDriverName());
				System.out.println("Version          " + DbmdObj.getDriverVersion());
				System.out.println("Product Name     " + DbmdObj.getDatabaseProductName());
				System.out.println("Product Version  " + DbmdObj.getDatabaseProductVersion());
			}

			return 1;
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		return 0;
	}

	/**
	 * Turns a literal name into a metadata search pattern: underscore is the one-character
	 * wildcard in DatabaseMetaData patterns, so each one gets a backslash before it, e.g. "my_tab"
	 * becomes "my\_tab"; the buffer allows every character to double. A null name throws
	 * NullPointerException.
	 */
	private String EscapeName(String ObjName)
	{
		StringBuffer	ans = new StringBuffer(ObjName.length() * 2);

		for (int i = 0; i < ObjName.length(); i += 1)
		{
			char	ch = ObjName.charAt(i);

			if (ch == '_')
			{
				ans.append("\\");
			}

			ans.append(ch);
		}

		return ans.toString();
	}
	public String GenDropIndex(String IndexName, 
		String catalog, String table, String schema)
	{
		// For schema "dbo" and index "ix1" this gives "DROP INDEX dbo.ix1".
		String	ans = "DROP INDEX " + schema + "." + IndexName;

		return ans;
	}

	public byte[] GetCapabilities()
	{
		// Each call returns a new array with the same fixed positions turned on through setBit,
		// independent of connection state.
		byte[] ans = new byte[NUM_CAP_BYTES];

		for (int i = 0; i < NUM_CAP_BYTES; i += 1)
		{
			ans[i] = 0;
		}

		setBit(ans,   1);
		setBit(ans,   2);
		setBit(ans,   3);

		setBit(ans,   10);
		setBit(ans,   11);
		setBit(ans,   12);
		setBit(ans,   13);
		setBit(ans,   14);
		setBit(ans,   15);
		setBit(ans,   16);
		setBit(ans,   17);

		setBit(ans,   20);
		setBit(ans,   21);
		setBit(ans,   22);
		setBit(ans,   23);
		setBit(ans,   25);
		setBit(ans,   26);
		setBit(ans,   27);
		setBit(ans,   31);
		setBit(ans,   28);
		setBit(ans,   29);
		setBit(ans,   30);
		setBit(ans,   34);

		setBit(ans,   40);
		setBit(ans,   41);
		setBit(ans,   45);
		setBit(ans,   46);

		setBit(ans,   50);
		setBit(ans,   51);
		setBit(ans,   52);
		setBit(ans,   53);
		setBit(ans,   54);
		setBit(ans,   55);
		setBit(ans,   56);
		setBit(ans,   58);
		setBit(ans,   59);
		setBit(ans,   60);
		setBit(ans,   61);
		setBit(ans,   75);
		setBit(ans,   62);
		setBit(ans,   63);
		setBit(ans,   64);
		setBit(ans,   65);
		setBit(ans,   66);
		setBit(ans,   67);
		setBit(ans,   68);
		setBit(ans,   69);
		setBit(ans,   70);
		setBit(ans,   72);
		setBit(ans,   74);
		setBit(ans,   76);
		setBit(ans,   77);
		setBit(ans,   78);
		setBit(ans,   79);
		setBit(ans,   80);
		setBit(ans,   82);
		setBit(ans,   83);

		setBit(ans,   5);
		setBit(ans,   7);
		setBit(ans,   8);
		setBit(ans,   85);
		setBit(ans,   6);
		setBit(ans,   86);
		setBit(ans,   93);

		setBit(ans,   186);
		setBit(ans,   187);
		setBit(ans,   188);
		setBit(ans,   189);
		setBit(ans,   190);
		setBit(ans,   191);
		setBit(ans,   192);
		setBit(ans,   193);
		setBit(ans,   194);
		setBit(ans,   195);
		setBit(ans,   196);
		setBit(ans,   197);
		setBit(ans,   198);
		setBit(ans,   199);
		setBit(ans,   200);
		setBit(ans,   201);
		setBit(ans,   202);
		setBit(ans,   203);
		setBit(ans,   204);
		setBit(ans,   205);
		setBit(ans,   206);
		setBit(ans,   207);
		setBit(ans,   208);
		setBit(ans,   209);
		setBit(ans,   210);
		setBit(ans,   211);
		setBit(ans,   212);
		setBit(ans,   213);
		setBit(ans,   214);
		setBit(ans,   215);
		setBit(ans,   216);
		setBit(ans,   217);
		setBit(ans,   218);
		setBit(ans,   219);
		setBit(ans,   220);
		setBit(ans,   221);
		setBit(ans,   222);
		setBit(ans,   223);
		setBit(ans,   224);
		setBit(ans,   225);
		setBit(ans,   226);
		setBit(ans,   227);
		setBit(ans,   228);
		setBit(ans,   229);
		setBit(ans,   230);
		setBit(ans,   231);
		setBit(ans,   232);
		setBit(ans,   233);
		setBit(ans,   234);
		setBit(ans,   235);
		setBit(ans,   236);
		setBit(ans,   237);
		setBit(ans,   238);
		setBit(ans,   239);
		setBit(ans,   240);
		setBit(ans,   241);
		setBit(ans,   242);
		setBit(ans,   243);
		setBit(ans,   244);
		setBit(ans,   245);

		setBit(ans,   128);
		setBit(ans,   129);
		setBit(ans,   130);
		setBit(ans,   131);
		setBit(ans,   132);
		setBit(ans,   133);
		setBit(ans,   134);
		setBit(ans,   135);
		setBit(ans,   136);
		setBit(ans,   137);
		setBit(ans,   138);
		setBit(ans,   139);
		setBit(ans,   140);
		setBit(ans,   141);
		setBit(ans,   142);
		setBit(ans,   143);
		setBit(ans,   144);
		setBit(ans,   145);
		setBit(ans,   146);
		setBit(ans,   147);
		setBit(ans,   148);
		setBit(ans,   149);
		setBit(ans,   150);
		setBit(ans,   151);
		setBit(ans,   152);
		setBit(ans,   153);
		setBit(ans,   154);
		setBit(ans,   155);
		setBit(ans,   156);
		setBit(ans,   157);
		setBit(ans,   158);
		setBit(ans,   159);
		setBit(ans,   160);
		setBit(ans,   161);
		setBit(ans,   162);
		setBit(ans,   163);
		setBit(ans,   164);
		setBit(ans,   165);

		setBit(ans,   176);
		setBit(ans,   177);
		setBit(ans,   182);
		setBit(ans,   183);
		setBit(ans,   184);
		setBit(ans,   185);

		return ans;
	}

	public ResultSet GetColumns(String catalog_name, 
		String schema_name, String table_name)
	{
		ResultSet	resultSet = null;

		ClearExceptions();

		// Escaping runs before the try, so a null schema or table name throws out of the method;
		// the null column pattern drops that criterion, listing every column.
		String  schemaPattern = EscapeName(schema_name);
		String  tablePattern = EscapeName(table_name);

		try
		{
			resultSet = DbmdObj.getColumns(catalog_name, schemaPattern, tablePattern, null);
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		return resultSet;
	}

	public ResultSet GetIndexes(String newCatalogName, String newSchemaName,
		String newTableName)
	{
		// False for unique asks for every index, not only unique ones, and false for approximate
		// asks for exact statistics; names stay unescaped because getIndexInfo takes exact names,
		// not patterns.
		boolean		isUnique = false;
		boolean		approximate = false;
		ResultSet	rslt = null;

		ClearExceptions();

		try
		{
			rslt = DbmdObj.getIndexInfo(newCatalogName, newSchemaName, 
					newTableName, isUnique, approximate);
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		return rslt;
	}

	public ResultSet GetTables(String newCatalogName, String newSchemaName, String newTableName)
	{
		ResultSet	resultSet = null;

		ClearExceptions();

		String  schemaPattern = EscapeName(newSchemaName);
		String  tablePattern = EscapeName(newTableName);

		try
		{
			// The null types argument returns tables of every type.
			resultSet = DbmdObj.getTables(newCatalogName, schemaPattern, tablePattern, null);
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		return resultSet;
	}

	public boolean PrepareTransaction()
	{
		ClearExceptions();

		// ExecuteDDL's outcome is not checked, so true is returned either way.
		ExecuteDDL("prepare transaction");

		return true;
	}

	/**
	 * Maps a type code to a column type clause. For example, code 6, length 10, scale 2,
	 * nullable gives "decimal(10,2) null". An unknown code falls back to char(length).
	 */
	public String RemoteTypeName(int sqlType, int length, int scale, int isNullable, int isIdentity)
	{
		String		ans = null;

		// Codes 10, 11 and 12 all give timestamp; any code outside 1 to 22 falls to the default.
		switch(sqlType)
		{
		case 1: ans = "bit";
				break;

		case 2: ans = "tinyint";
				break;

		case 3: ans = "smallint";
				break;

		case 4: ans = "int";
				break;

		case 5: ans = "bigint";
				break;

		case 6: ans = "decimal(" + length + "," + scale + ")";
				break;

		case 7: ans = "numeric(" + length + "," + scale + ")";
				break;

		case 8: ans = "date";
				break;

		case 9: ans = "time";
				break;

		case 10:ans = "timestamp";
				break;

		case 11: ans = "timestamp";
				break;

		case 12: ans = "timestamp";
				break;

		case 13: ans = "numeric(19,4)";
				break;

		case 14: ans = "numeric(10,4)";
				break;

		// Length 24 gives "float(24)", length 0 gives "double".
		case 15: if (length != 0)
				{
					ans = "float(" + length + ")";
				}
				else
				{
					ans = "double";
				}
				break;

		case 16: ans = "real";
				break;

		case 17: ans = "char(" + length + ")";
				break;

		case 18: ans = "varchar(" + length + ")";
				break;

		case 19: ans = "long varchar";
				break;

		case 20: ans = "binary(" + length + ")";
				break;

		case 21: ans = "varbinary(" + length + ")";
				break;

		case 22: ans = "long binary";
				break;

		default: ans = "char(" + length + ")";
		}

		// An identity column gets only the autoincrement default, so code 4 with isIdentity 1
		// gives "int default autoincrement" whatever isNullable holds; otherwise only 0 gives not
		// null.
		if (isIdentity == 1)
		{
			ans = ans + " default autoincrement";
		}
		else
		{
			if (isNullable == 0)
			{
				ans = ans + " not null";
			}
			else
			{
				ans = ans + " null";
			}
		}


		return ans;
	}

	public String SQLExceptionString()
	{
		// Returns null when no SQL exception is recorded. Throwable.toString puts the class name
		// and ": " before the message, so for driver or java classes everything through the first
		// colon and its space is cut: "java.sql.SQLException: Unknown database: x" becomes
		// "Unknown database: x".
		if (_sqlexception_occurred)
		{
			String	ans = _sqlexception.toString();

			if (debugging)
			{
				System.out.println(ans);
			}

			if (ans.startsWith("com.sybase.") || ans.startsWith("java."))
			{
				int		pos = ans.indexOf(":", 0);

				ans = ans.substring(pos + 2);
			}

			return ans;
		}

		return null;
	}

	public boolean SetOption(int nOption, String nValue)
	{
		// Unrecognised option codes run nothing and the result is true in every case;
		// String.valueOf sends a null value as the text null.
		if (nOption == CIS_OPTION_DATEORDER)
		{
			// quotes doubled so the value stays inside the SQL string literal
			String ddl = "set temporary option date_order='" + String.valueOf(nValue).replace("'", "''") + "'";

			ExecuteDDL(ddl);
		}
		else if (nOption == CIS_OPTION_QUOTEDIDENTIFIER)
		{
			// The prefix test is case-sensitive, here and for ansinull: "ON" turns it on, "on"
			// turns it off, and a null value throws NullPointerException.
			if (nValue.startsWith("ON"))
			{
				ExecuteDDL("set quoted_identifier on");
			}
			else
			{
				ExecuteDDL("set quoted_identifier off");
			}
		}
		else if (nOption == CIS_OPTION_ANSINULL)
		{
			if (nValue.startsWith("ON"))
			{
				ExecuteDDL("set ansinull on");
			}
			else
			{
				ExecuteDDL("set ansinull off");
			}
		}
		else if (nOption == CIS_OPTION_AUTOTIMESTAMP)
		{
			// Same quote doubling as the date order branch: a value a'b is sent as 'a''b'.
			String ddl = "set temporary option automatic_timestamp='" + String.valueOf(nValue).replace("'", "''") + "'";

			ExecuteDDL(ddl);
		}

		return true;
	}
}
