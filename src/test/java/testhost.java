import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: creates a back end by class name and connects it, as the host does, and reads
 * values back through it.
 */
class testhost
{
	static cisinterface connect(String backend, String server) throws Exception
	{
		cisinterface	b = (cisinterface) Class.forName(backend).getDeclaredConstructor().newInstance();

		assertEquals(1, b.Connect("sa", "pw", server, 0), () -> b.SQLExceptionString());
		return b;
	}

	/**
	 * The first column of the first row of a query, or null when there is no row.
	 */
	static String one(cisinterface b, String sql)
	{
		Statement	s = b.GetStatement("");

		b.ExecuteStatement(s, sql);

		ResultSet	rs = b.GetResultSet(s);
		String		value = b.Fetch(rs) ? b.GetStringData(rs, 1) : null;

		b.ReleaseStatement(s, rs);
		return value;
	}

	/**
	 * One column of every row of a result set.
	 */
	static List<String> column(ResultSet rs, int col) throws SQLException
	{
		List<String>	values = new ArrayList<String>();

		while (rs.next())
		{
			values.add(rs.getString(col));
		}

		return values;
	}

	/**
	 * Whether a capability's bit is set.
	 */
	static boolean has(byte[] caps, int cap)
	{
		return (caps[cap / 8] & (1 << (cap % 8))) != 0;
	}
}
