/*
 * Wraps a JDBC connection opened through com.sybase.jdbc.SybDriver and answers the genericjdbc
 * calls for it, tracking which database the session is in. Connect reads the session's database
 * into current_database and a configuration value into aseversion. The metadata methods turn a
 * null or "%" catalog into current_database, move the session there through switch_db, commit,
 * then query DatabaseMetaData, recording driver failures instead of throwing. aseversion, 0 until
 * Connect reads it, decides whether GetCapabilities sets bit 56 and how SetIsolationLevel maps
 * repeatable read.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class asejdbc extends genericjdbc 
{
	/**
	 * The database this connection is in, as its Connect or its last switch_db read it.
	 */
	private   String current_database = null;
	/**
	 * Read from the master.dbo.sysconfigures row with config 122 during Connect; stays 0 if no row
	 * comes back.
	 */
	private   int			aseversion = 0;

	public asejdbc() 
	{
		ClearExceptions();

		try
		{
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

		Properties  props = new Properties();
		props.put("user", UserName);
		props.put("password", Password);

		ClearExceptions();

		try
		{
			ConObj = DriverManager.getConnection(newUrl, props);
			DbmdObj = ConObj.getMetaData();
			autocommit_state = ConObj.getAutoCommit();
			isolevel_state   = ConObj.getTransactionIsolation();

			Statement local_stmt = ConObj.createStatement();

			// With no result set or no row, current_database stays null, and the catalog
			// defaulting in the metadata methods then passes null on.
			if (local_stmt.execute("select db_name()"))
			{
    			ResultSet local_rslt = local_stmt.getResultSet();

				if (local_rslt.next())
				{
					current_database = local_rslt.getString(1);
				}
			}

			local_stmt.close();

			if (debugging)
			{
				System.out.println("Driver           " + DbmdObj.getDriverName());
				System.out.println("Version          " + DbmdObj.getDriverVersion());
				System.out.println("Product Name     " + DbmdObj.getDatabaseProductName());
				System.out.println("Product Version  " + DbmdObj.getDatabaseProductVersion());
				System.out.println("Current Database " + current_database);
			}

			// A failure in this second query returns 0 although ConObj and current_database are
			// already set.
			local_stmt = ConObj.createStatement();

			if (local_stmt.execute("select value from master.dbo.sysconfigures where config = 122"))
			{
    			ResultSet local_rslt = local_stmt.getResultSet();

				if (local_rslt.next())
				{
					aseversion = local_rslt.getInt(1);
				}
			}

			if (debugging)
			{
				System.out.println("ASE Version      " + aseversion);
			}

			local_stmt.close();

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
	 * Wrapping each underscore in brackets, a one-character class, makes it match only itself:
	 * "my_tab" becomes "my[_]tab". No character grows past three, which sizes the buffer; a null
	 * name throws NullPointerException.
	 */
	private String EscapeName(String ObjName)
	{
		StringBuffer	ans = new StringBuffer(ObjName.length() * 3);

		for (int i = 0; i < ObjName.length(); i += 1)
		{
			char	ch = ObjName.charAt(i);

			if (ch == '_')
			{
				ans.append("[_]");
			}
			else
			{
				ans.append(ch);
			}
		}

		return ans.toString();
	}

	public String GenDropIndex(String IndexName, 
		String catalog, String table, String schema)
	{
		String			ddl;

		// catalog must not be null. With a catalog, the batch switches to the catalog, drops the
		// index, then switches back to current_database by name, as use takes no variable. For
		// example, catalog "sales" from master gives "... Use sales DROP INDEX dbo.ix1 Use master".
		if (catalog.length() == 0)
		{
			ddl = "DROP INDEX " + schema + "." + IndexName;
		}
		else
		{
			ddl =
				"Declare @db varchar(64) " +
				"Select @db = db_name() " +
				"Use " + catalog + " " +
				"DROP INDEX " + schema + "." + IndexName + " " +
				"Use " + current_database + " ";
		}

		return ddl;
	}

	/**
	 * aseversion is the only input that varies, so called before Connect this leaves bit 56 off.
	 */
	public byte[] GetCapabilities()
	{
		byte[]	ans = new byte[NUM_CAP_BYTES];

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
		setBit(ans,   32);
		setBit(ans,   28);
		setBit(ans,   29);
		setBit(ans,   30);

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

		// only offered from ASE version 1150 on
		if (aseversion >= 1150)
		{
			setBit(ans,   56);
		}

		setBit(ans,   58);
		setBit(ans,   59);
		setBit(ans,   60);
		setBit(ans,   61);
		setBit(ans,   62);
		setBit(ans,   63);
		setBit(ans,   64);
		setBit(ans,   65);
		setBit(ans,   66);
		setBit(ans,   67);
		setBit(ans,   68);
		setBit(ans,   70);
		setBit(ans,   72);
		setBit(ans,   74);
		setBit(ans,   76);
		setBit(ans,   77);
		setBit(ans,   78);
		setBit(ans,   79);
		setBit(ans,   81);

		setBit(ans,   5);
		setBit(ans,   7);
		setBit(ans,   8);
		setBit(ans,   85);
		setBit(ans,   6);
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
		setBit(ans,   230);
		setBit(ans,   232);
		setBit(ans,   233);
		setBit(ans,   234);
		setBit(ans,   235);
		setBit(ans,   236);
		setBit(ans,   237);
		setBit(ans,   239);
		setBit(ans,   240);

		setBit(ans,   130);
		setBit(ans,   154);
		setBit(ans,   155);

		setBit(ans,   176);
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

		// Escaping runs before the try, so a null schema or table name throws out of the method.
		String  schemaPattern = EscapeName(schema_name);
		String  tablePattern = EscapeName(table_name);

		// switch_db records its own failures and returns normally, so the commit and query still
		// run, and a result can come back while an exception stays recorded.
		if (catalog_name == null || catalog_name.equals("%"))
		{
			catalog_name = current_database;
		}

		try
		{
			switch_db(catalog_name);
			ConObj.commit();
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
		ResultSet			local_rslt = null;

		ClearExceptions();

		// Schema and table stay unescaped because getIndexInfo takes exact names; the two false
		// arguments ask for every index and exact statistics.
		if (newCatalogName == null || newCatalogName.equals("%"))
		{
			newCatalogName = current_database;
		}

		try
		{
			switch_db(newCatalogName);
			ConObj.commit();
			// The lookup runs with autocommit forced on; the separate try below puts the cached
			// autocommit_state back whether or not the lookup failed, recording a failed restore
			// the same way.
			ConObj.setAutoCommit(true);
			local_rslt = DbmdObj.getIndexInfo(newCatalogName, newSchemaName, newTableName, false, false);
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		try
		{
			ConObj.setAutoCommit(autocommit_state);
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		return local_rslt;
	}

	public ResultSet GetTables(String newCatalogName, 
		String newSchemaName, String newTableName)
	{
		ResultSet	resultSet = null;

		ClearExceptions();

		String  schemaPattern = EscapeName(newSchemaName);
		String  tablePattern = EscapeName(newTableName);

		if (newCatalogName == null || newCatalogName.equals("%"))
		{
			newCatalogName = current_database;
		}

		try
		{
			switch_db(newCatalogName);
			ConObj.commit();
			// The null types argument asks for tables of every type.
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

	public String SQLExceptionString()
	{
		if (_sqlexception_occurred)
		{
			String	ans = _sqlexception.toString();

			if (debugging)
			{
				System.out.println(ans);
			}

			// Cuts the class-name prefix that Throwable.toString adds: "java.sql.SQLException:
			// Unknown database: x" becomes "Unknown database: x".
			if (ans.startsWith("com.sybase.") || ans.startsWith("java."))
			{
				int		pos = ans.indexOf(":", 0);

				ans = ans.substring(pos + 2);
			}

			return ans;
		}

		return null;
	}

	public boolean SetIsolationLevel(int newLevel)
	{
		ClearExceptions();

		// The cache holds the requested level, not the applied one: after READ_UNCOMMITTED is
		// requested and READ_COMMITTED set, a repeat READ_UNCOMMITTED returns at once, while
		// READ_COMMITTED calls the driver again.
		if (isolevel_state == newLevel)
		{
			return true;
		}

		try
		{
			switch (newLevel)
			{
			// Uncommitted reads are raised to READ_COMMITTED; with aseversion 1150 a
			// REPEATABLE_READ request sets SERIALIZABLE.
			case Connection.TRANSACTION_READ_UNCOMMITTED:
			case Connection.TRANSACTION_READ_COMMITTED:
				ConObj.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				break;

			case Connection.TRANSACTION_REPEATABLE_READ:
				// repeatable read only from ASE version 1192 on
				if (aseversion >= 1192)
				{
					ConObj.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
				}
				else
				{
					ConObj.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
				}
				break;

			case Connection.TRANSACTION_SERIALIZABLE:
				ConObj.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
				break;

			default:
				// An unknown level only prints a message; nothing is recorded and isolevel_state
				// is unchanged.
				System.out.println("Unknown isolation level: " + newLevel);
				return false;
			}
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
			return false;
		}
		catch (Exception ex)
		{
			SetException(ex);
			return false;
		}

		// Reached only after the driver accepted the change, so a failed change never updates the
		// cache.
		isolevel_state = newLevel;
		return true;
	}

	public boolean SetOption(int nOption, String nValue)
	{
		// Options 2 and 3 test for an "ON" prefix. Other codes, including 1 and 4, are ignored.
		// The method always returns true.
		if (nOption == CIS_OPTION_QUOTEDIDENTIFIER)
		{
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

		return true;
	}

 	/**
 	 * Moves the session to another database and refreshes current_database, recording failures
 	 * instead of throwing. A null or "%" name, or one equal to current_database in the same case,
 	 * does nothing; "SALES" while in "sales" still runs the lookup and use.
 	 */
 	void switch_db(String NewDBName)
 	{
		if (NewDBName == null || NewDBName.equals("%"))
		{
			return;
		}

		if (current_database != null)
		{
			if (NewDBName.equals(current_database))
			{
				return;
			}
		}

		String	dbName = null;

		try
		{
			// The lookup ignores case and returns the server's spelling, so "SALES" becomes
			// "sales"; a name not listed is recorded as unknown and no use is sent.
			dbName = lookupCatalog(NewDBName);
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
			return;
		}
		catch (Exception ex)
		{
			SetException(ex);
			return;
		}

		if (dbName == null)
		{
			SetSQLException(new SQLException("Unknown database: " + NewDBName));
			return;
		}

		ExecuteDDL("use " + dbName);

		// The name is read back from the server rather than copied from dbName, so
		// current_database shows where the session really is; try-with-resources closes the
		// statement on every path.
		try (Statement local_stmt = ConObj.createStatement())
		{
			if (local_stmt.execute("select db_name()"))
			{
    			ResultSet local_rslt = local_stmt.getResultSet();

				if (local_rslt.next())
				{
					current_database = local_rslt.getString(1);
				}
			}
		}
		catch (SQLException sqlex)
		{
			SetSQLException(sqlex);
		}
		catch (Exception ex)
		{
			SetException(ex);
		}

		if (debugging)
		{
			System.out.println("Current database is now '" + current_database + "'");
		}
	}

	/**
	 * Returns the first getCatalogs name equal to name ignoring case, or null; null entries are
	 * skipped, the finally closes the ResultSet even on an early return, and query failures
	 * propagate to switch_db.
	 */
	private String lookupCatalog(String name) throws SQLException
	{
		ResultSet	rs = DbmdObj.getCatalogs();

		try
		{
			while (rs.next())
			{
				String	cat = rs.getString(1);

				if (cat != null && cat.equalsIgnoreCase(name))
				{
					return cat;
				}
			}
		}
		finally
		{
			rs.close();
		}

		return null;
	}

}
