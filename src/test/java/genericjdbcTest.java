/*
 * Checks the genericjdbc rules that need no connection: capability bits, which error outranks
 * which, and the SQL text made for remote types and index drops.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * The rules in genericjdbc that need no server.
 */
class genericjdbcTest
{
	/**
	 * Creates a back end by class name without connecting it.
	 */
	static genericjdbc backend(String name) throws Exception
	{
		return (genericjdbc) Class.forName(name).getDeclaredConstructor().newInstance();
	}

	@Test
	void offersNoCapabilitiesAndSetsAndClearsBits()
	{
		genericjdbc	b = new genericjdbc();
		byte[]		caps = b.GetCapabilities();

		assertArrayEquals(new byte[cisinterface.NUM_CAP_BYTES], caps);
		b.setBit(caps, 3);
		b.setBit(caps, 8);
		b.setBit(caps, 10);
		b.setBit(caps, 511);
		// Bit n sits in byte n/8 under mask 1<<(n%8). Bit 3 gives 8 in byte 0, bits 8 and 10 give
		// 1+4=5 in byte 1, and bit 511 is the top bit of byte 63.
		assertEquals(8, caps[0]);
		assertEquals(5, caps[1]);
		assertEquals((byte) 0x80, caps[63]);
		b.clearBit(caps, 10);
		assertEquals(8, caps[0]);
		assertEquals(1, caps[1]);
	}

	@Test
	void javaExceptionOutranksSqlException() throws Exception
	{
		genericjdbc	b = backend("asejdbc");

		b.SetSQLException(new SQLException("first"));
		b.SetException(new IllegalStateException("second"));
		// With both set, the Java exception wins as 2; an SQL error alone reports 1.
		assertEquals(2, b.ExceptionOccurred());
	}

	@Test
	void namesRemoteTypesAndDropsIndexes() throws Exception
	{
		genericjdbc	b = backend("asejdbc");

		// Length 255 is the longest kept; 256 turns strings into text and binaries into image. A
		// fourth argument of 1 gives null, and 0 gives not null.
		assertEquals("varchar(255) null", b.RemoteTypeName(18, 255, 0, 1, 0));
		assertEquals("text not null", b.RemoteTypeName(18, 256, 0, 0, 0));
		assertEquals("char(255) null", b.RemoteTypeName(17, 255, 0, 1, 0));
		assertEquals("text null", b.RemoteTypeName(17, 256, 0, 1, 0));
		assertEquals("binary(255) null", b.RemoteTypeName(20, 255, 0, 1, 0));
		assertEquals("image null", b.RemoteTypeName(20, 256, 0, 1, 0));
		assertEquals("varbinary(255) null", b.RemoteTypeName(21, 255, 0, 1, 0));
		assertEquals("image null", b.RemoteTypeName(21, 256, 0, 1, 0));
		assertEquals("decimal(10,2) null", b.RemoteTypeName(6, 10, 2, 1, 0));
		assertEquals("int identity", b.RemoteTypeName(4, 0, 0, 0, 1));
		// The base class ignores database and owner, whereas asejdbc prefixes the owner.
		assertEquals("DROP INDEX ix1", new genericjdbc().GenDropIndex("ix1", "sales", "t", "dbo"));
	}
}
