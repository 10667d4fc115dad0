/*
 * Stand-in for the driver com.sybase.jdbc.SybDriver and for the remote server behind it; it is not
 * the real driver. Each database of a server is an H2 database in memory, in this JVM. Only the
 * calls that the back ends make and that H2 does not answer the same way are written here; every
 * other call goes to H2 unchanged, through java.lang.reflect.Proxy.
 */
package com.sybase.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public class SybDriver implements Driver
{
	static final String		PREFIX = "jdbc:sybase:Tds:";

	static final Pattern	USE = Pattern.compile("(?is)\\s*use\\s+(\\w+)\\s*");
	static final Pattern	TEMPORARY_OPTION = Pattern.compile("(?is)\\s*set\\s+temporary\\s+option\\s+(\\w+)\\s*=\\s*('(?:[^']|'')*')\\s*");
	static final Pattern	ON_OFF = Pattern.compile("(?is)\\s*set\\s+(\\w+)\\s+(on|off)\\s*");
	static final Pattern	PREPARE = Pattern.compile("(?is)\\s*prepare\\s+transaction\\s*");

	/**
	 * The databases of each server opened since the JVM started, by server name.
	 */
	static final Map<String, Set<String>>	databases = new TreeMap<String, Set<String>>();

	static final AtomicInteger	transactions = new AtomicInteger();

	static
	{
		try
		{
			DriverManager.registerDriver(new SybDriver());
		}
		catch (SQLException ex)
		{
			throw new ExceptionInInitializerError(ex);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	/**
	 * The server is the text after the prefix up to the first "/"; the database is property
	 * servicename, else the text after that "/", else master.
	 */
	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
		{
			return null;
		}

		String	rest = url.substring(PREFIX.length());
		int		slash = rest.indexOf('/');
		String	server = (slash < 0) ? rest : rest.substring(0, slash);
		String	database = info.getProperty("servicename", (slash < 0) ? "" : rest.substring(slash + 1));

		if (database.length() == 0)
		{
			database = "master";
		}

		Session	session = new Session(server, info.getProperty("user"), info.getProperty("password"));

		try
		{
			session.h2 = session.open(database, false);
		}
		catch (SQLException ex)
		{
			throw (SQLException) plain(ex);
		}

		return (Connection) wrap(Connection.class, null, session);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * An H2 exception reaches the back end as a plain SQLException, as the driver's own would.
	 */
	static Throwable plain(Throwable ex)
	{
		if (ex instanceof SQLException)
		{
			SQLException	sqlex = (SQLException) ex;

			return new SQLException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}

		return ex;
	}

	static Object wrap(Class<?> type, Object target, Session session)
	{
		return Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class<?>[] { type },
			new Call(type, target, session));
	}

	/**
	 * Changes the server's own statements that H2 does not know into H2's.
	 */
	static String translate(String sql)
	{
		Matcher	m = TEMPORARY_OPTION.matcher(sql);

		if (m.matches())
		{
			return "set @" + m.group(1) + " = " + m.group(2);
		}

		m = ON_OFF.matcher(sql);

		if (m.matches())
		{
			return "set @" + m.group(1) + " = '" + m.group(2) + "'";
		}

		if (PREPARE.matcher(sql).matches())
		{
			return "prepare commit tx" + transactions.incrementAndGet();
		}

		return sql.replaceAll("(?i)\\bdb_name\\s*\\(\\s*\\)", "database()");
	}

	/**
	 * One login: the server, the user and the H2 connection to the database it is in now.
	 */
	static class Session
	{
		final String	server;
		final Properties	login = new Properties();
		Connection		h2;

		Session(String server, String user, String password)
		{
			this.server = server;

			if (user != null)
			{
				login.put("user", user);
			}

			if (password != null)
			{
				login.put("password", password);
			}
		}

		/**
		 * The first login to a database sets its user and password. The master database holds
		 * dbo.sysconfigures, where a row (122, N) gives the server version N.
		 */
		Connection open(String database, boolean mustExist) throws SQLException
		{
			String	init = "CREATE SCHEMA IF NOT EXISTS dbo\\;SET SCHEMA dbo";

			if (database.equalsIgnoreCase("master"))
			{
				init += "\\;CREATE TABLE IF NOT EXISTS dbo.sysconfigures (config int, value int)";
			}

			String	url = "jdbc:h2:mem:" + server + "/" + database
				+ ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE;NON_KEYWORDS=VALUE"
				+ (mustExist ? ";IFEXISTS=TRUE" : "") + ";INIT=" + init;

			Connection	c = DriverManager.getConnection(url, login);

			synchronized (databases)
			{
				databases.computeIfAbsent(server, k -> new TreeSet<String>()).add(c.getCatalog());
			}

			return c;
		}

		/**
		 * Moves this login to another database of the same server, keeping its autocommit.
		 */
		void use(String database) throws SQLException
		{
			Connection	next = open(database, true);

			next.setAutoCommit(h2.getAutoCommit());
			h2.close();
			h2 = next;
		}

		SimpleResultSet catalogs()
		{
			SimpleResultSet	rs = new SimpleResultSet();

			rs.addColumn("TABLE_CAT", Types.VARCHAR, 128, 0);

			synchronized (databases)
			{
				for (String name : databases.get(server))
				{
					rs.addRow(name);
				}
			}

			return rs;
		}
	}

	/**
	 * Hands a call to H2. A Connection goes to the database that its login is in now, and so does
	 * a DatabaseMetaData, whatever connection it came from.
	 */
	static class Call implements InvocationHandler
	{
		final Class<?>	type;
		final Object	target;
		final Session	session;

		Call(Class<?> type, Object target, Session session)
		{
			this.type = type;
			this.target = target;
			this.session = session;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			String	name = method.getName();
			Object	to = target;
			Object	result;

			try
			{
				if (type == Connection.class)
				{
					to = session.h2;
				}
				else if (type == DatabaseMetaData.class)
				{
					if (name.equals("getCatalogs"))
					{
						return session.catalogs();
					}

					to = session.h2.getMetaData();

					// asejdbc escapes an underscore as [_]; H2 takes \_
					for (int i = 0; args != null && i < args.length; i += 1)
					{
						if (args[i] instanceof String)
						{
							args[i] = ((String) args[i]).replace("[_]", "\\_");
						}
					}
				}

				if (type != DatabaseMetaData.class && args != null && args[0] instanceof String
					&& (name.startsWith("execute") || name.startsWith("prepare")))
				{
					Matcher	use = USE.matcher((String) args[0]);

					if (use.matches() && name.startsWith("execute"))
					{
						session.use(use.group(1));
						return (method.getReturnType() == boolean.class) ? Boolean.FALSE : Integer.valueOf(0);
					}

					args[0] = translate((String) args[0]);
				}

				result = method.invoke(to, args);
			}
			catch (InvocationTargetException ex)
			{
				throw plain(ex.getCause());
			}
			catch (SQLException ex)
			{
				throw plain(ex);
			}

			Class<?>	returns = method.getReturnType();

			if (result != null && returns.isInterface() && returns.getPackageName().equals("java.sql"))
			{
				return wrap(returns, result, session);
			}

			return result;
		}
	}
}
