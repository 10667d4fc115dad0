import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Plays the host: creates a back end by class name, connects it and runs each SQL argument through
 * cisinterface, as the database server host that loads these classes would.
 *
 * Usage: cishost <back end class> <server> <user> <password> <sql>...
 */
public class cishost
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 4)
		{
			System.out.println("usage: cishost <back end class> <server> <user> <password> <sql>...");
			System.exit(1);
		}

		cisinterface	backend = null;

		try
		{
			backend = (cisinterface) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException | ClassCastException ex)
		{
			System.out.println("error: " + ex);
			System.exit(1);
		}

		if (backend.Connect(args[2], args[3], args[1], 0) != 1)
		{
			failed(backend);
			System.exit(1);
		}

		for (int i = 4; i < args.length; i += 1)
		{
			if (args[i].trim().regionMatches(true, 0, "select", 0, 6))
			{
				query(backend, args[i]);
			}
			else
			{
				int		rows = backend.ExecuteDDL(args[i]);

				if (!failed(backend))
				{
					System.out.println(rows + " row(s) affected");
				}
			}
		}

		backend.Disconnect();
	}

	/**
	 * Runs a query, prints its rows and lets the statement go.
	 */
	static void query(cisinterface backend, String sql)
	{
		Statement	statement = backend.GetStatement("");
		ResultSet	result = null;

		if (!failed(backend))
		{
			backend.ExecuteStatement(statement, sql);

			if (!failed(backend))
			{
				result = backend.GetResultSet(statement);

				if (!failed(backend))
				{
					print(backend, result);
				}
			}
		}

		backend.ReleaseStatement(statement, result);
	}

	/**
	 * Prints the column names, then each row, with NULL where a value is null.
	 */
	static void print(cisinterface backend, ResultSet result)
	{
		ResultSetMetaData	meta = backend.GetResultSetMetaData(result);

		if (failed(backend))
		{
			return;
		}

		int		columns = backend.GetColumnCount(meta);
		StringBuilder	line = new StringBuilder();

		if (failed(backend))
		{
			return;
		}

		for (int col = 1; col <= columns; col += 1)
		{
			line.append(col > 1 ? "\t" : "").append(backend.ColumnName(meta, col));
		}

		System.out.println(line);

		while (backend.Fetch(result))
		{
			line.setLength(0);

			for (int col = 1; col <= columns; col += 1)
			{
				String	value = backend.GetStringData(result, col);

				if (failed(backend))
				{
					return;
				}

				line.append(col > 1 ? "\t" : "").append(backend.IsNull(result) ? "NULL" : value);
			}

			System.out.println(line);
		}

		failed(backend);
	}

	/**
	 * Prints the error line when the last call failed.
	 */
	static boolean failed(cisinterface backend)
	{
		int		occurred = backend.ExceptionOccurred();

		if (occurred == 0)
		{
			return false;
		}

		System.out.println("error " + occurred + ": " + backend.SQLExceptionCode() + " "
			+ backend.SQLExceptionState() + " " + backend.SQLExceptionString());

		return true;
	}
}
