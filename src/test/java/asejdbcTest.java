/*
 * Tests asejdbc against the server at localhost:7002, with every connection made through testhost.
 * The version row (122, N) in master.dbo.sysconfigures is rewritten by withVersion, and the
 * version decides the case-expression capability and how isolation levels map. Other databases are
 * made through asajdbc. The catalog argument of the metadata calls then moves an asejdbc
 * connection into one of them, and null or % keeps it where it is.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * What asejdbc adds: the server version, database switching and its own options, on server
 * localhost:7002.
 */
class asejdbcTest
{
	static final String	SERVER = "localhost:7002";

	/**
	 * Reads the session's real isolation level, so a test sees what SetIsolationLevel actually set
	 * rather than what it returned.
	 */
	static final String	ISOLATION = "select isolation_level from information_schema.sessions where session_id = session_id()";

	/**
	 * A new asejdbc connection to a server that reports version N.
	 */
	static cisinterface withVersion(int version) throws Exception
	{
		cisinterface	admin = testhost.connect("asejdbc", SERVER);

		// Clearing the table first leaves exactly one version row, so rows from earlier tests
		// cannot interfere.
		admin.ExecuteDDL("delete from master.dbo.sysconfigures");

		PreparedStatement	insert = admin.GetPreparedStatement("insert into master.dbo.sysconfigures values (122, ?)", "");

		admin.SetIntegerParam(insert, 1, version);
		admin.ExecuteDynamic(insert);
		admin.Disconnect();
		// The returned back end connects only after the row is written.
		return testhost.connect("asejdbc", SERVER);
	}

	/**
	 * Opens database NAME on the server, through asajdbc, and runs the DDL there.
	 */
	static void database(String name, String... ddl) throws Exception
	{
		cisinterface	other = testhost.connect("asajdbc", SERVER + "/" + name);

		for (String sql : ddl)
		{
			other.ExecuteDDL(sql);
		}
	}

	@Test
	void connectsAndReadsTheDatabaseAndTheVersion() throws Exception
	{
		cisinterface	b = withVersion(1192);

		// Column 3 of a JDBC table listing is the table name; a null catalog lists the current
		// database, master.
		assertEquals(List.of("sysconfigures"), testhost.column(b.GetTables(null, "dbo", "sysconfigures"), 3));
		assertTrue(testhost.has(b.GetCapabilities(), cisinterface.CAP_CASE_EXPRESSION));
		assertTrue(testhost.has(b.GetCapabilities(), cisinterface.CAP_IDENTITY_ASE));
		assertFalse(testhost.has(b.GetCapabilities(), cisinterface.CAP_IDENTITY_ASA));
		assertTrue(b.SetIsolationLevel(4));
		assertEquals("REPEATABLE READ", testhost.one(b, ISOLATION));
	}

	@Test
	void versionDecidesCaseExpressionsAndIsolation() throws Exception
	{
		cisinterface	b = withVersion(1150);

		assertTrue(testhost.has(b.GetCapabilities(), cisinterface.CAP_CASE_EXPRESSION));
		assertTrue(b.SetIsolationLevel(4));
		// Level 4 gives SERIALIZABLE here but REPEATABLE READ at 1192.
		assertEquals("SERIALIZABLE", testhost.one(b, ISOLATION));
		assertTrue(b.SetIsolationLevel(1));
		assertEquals("READ COMMITTED", testhost.one(b, ISOLATION));
		// Level 3 is refused, and the session keeps READ COMMITTED from the call before.
		assertFalse(b.SetIsolationLevel(3));
		assertEquals("READ COMMITTED", testhost.one(b, ISOLATION));

		// 1150 is the lowest version with case expressions.
		assertFalse(testhost.has(withVersion(1149).GetCapabilities(), cisinterface.CAP_CASE_EXPRESSION));
	}

	@Test
	void switchesToTheNamedDatabase() throws Exception
	{
		// myxtab would match my_tab if the underscore were a one-character wildcard, so it shows
		// that the back end escapes it.
		database("demo2", "create table my_tab (id int)", "create table myxtab (id int)");

		cisinterface	b = testhost.connect("asejdbc", SERVER);

		assertEquals(List.of("my_tab"), testhost.column(b.GetTables("demo2", "dbo", "my_tab"), 3));
		assertEquals("demo2", testhost.one(b, "select db_name()"));

		b.GetTables("nosuch", "dbo", "%");
		assertEquals(1, b.ExceptionOccurred());
		assertEquals("Unknown database: nosuch", b.SQLExceptionString());
	}

	@Test
	void nullOrPercentMeansTheCurrentDatabaseAndNamesTakeTheServersSpelling() throws Exception
	{
		database("demo3", "create table t3 (id int, name varchar(5))", "create index t3_ix on t3 (id)");

		cisinterface	b = testhost.connect("asejdbc", SERVER);

		// The catalog is given in capitals, yet db_name() reads demo3.
		b.GetTables("DEMO3", "dbo", "%");
		assertEquals(0, b.ExceptionOccurred());
		assertEquals("demo3", testhost.one(b, "select db_name()"));
		// Column 4 of a column listing is the column name; % stays in demo3 rather than returning
		// to master.
		assertEquals(List.of("id", "name"), testhost.column(b.GetColumns("%", "dbo", "t3"), 4));
		// Column 6 of an index listing is the index name; contains allows other rows in the
		// listing.
		assertTrue(testhost.column(b.GetIndexes("%", "dbo", "t3"), 6).contains("t3_ix"));
		assertEquals(List.of("t3"), testhost.column(b.GetTables("%", "dbo", "t3"), 3));
	}

	@Test
	void eachConnectionKeepsItsOwnDatabase() throws Exception
	{
		database("demo4");

		cisinterface	first = testhost.connect("asejdbc", SERVER);
		cisinterface	second = testhost.connect("asejdbc", SERVER);

		second.GetTables("demo4", "dbo", "%");
		assertEquals("demo4", testhost.one(second, "select db_name()"));
		assertEquals(List.of("sysconfigures"), testhost.column(first.GetTables(null, "dbo", "sysconfigures"), 3));

		first.GetTables("demo4", "dbo", "%");
		assertEquals("demo4", testhost.one(first, "select db_name()"));
	}

	@Test
	void setsQuotedIdentifierAndAnsiNullOnlyAsOptions() throws Exception
	{
		cisinterface	b = testhost.connect("asejdbc", SERVER);

		b.SetOption(2, "ON");
		b.SetOption(3, "ON");
		assertEquals("on", testhost.one(b, "select @quoted_identifier"));
		assertEquals("on", testhost.one(b, "select @ansinull"));
		b.SetOption(2, "OFF");
		b.SetOption(3, "OFF");
		assertEquals("off", testhost.one(b, "select @quoted_identifier"));
		assertEquals("off", testhost.one(b, "select @ansinull"));

		b.SetOption(1, "YMD");
		b.SetOption(4, "ON");
		// Options 1 and 4 leave these variables unset, so they read back as null.
		assertNull(testhost.one(b, "select @date_order"));
		assertNull(testhost.one(b, "select @automatic_timestamp"));
	}

	/**
	 * The batch switches back to the database it started in by name, as use takes no variable.
	 */
	@Test
	void dropsAnIndexInAnotherDatabase() throws Exception
	{
		genericjdbc	b = (genericjdbc) testhost.connect("asejdbc", SERVER);

		// An empty database gives a plain drop of owner.index; the table name t appears in neither
		// result.
		assertEquals("DROP INDEX dbo.ix1", b.GenDropIndex("ix1", "", "t", "dbo"));
		assertEquals("Declare @db varchar(64) Select @db = db_name() Use sales DROP INDEX dbo.ix1 Use master ",
			b.GenDropIndex("ix1", "sales", "t", "dbo"));
	}
}
