/*
 * Wraps one JDBC connection behind calls that never throw driver errors to the caller. Each call
 * records a failure in fields and returns a fallback such as null, 0, -1 or false. Most public
 * methods first reset both error flags, so ExceptionOccurred and the SQLException accessors only
 * describe the call just made and must be read before the next one. Some state carries across
 * calls: BuildByteArray fills _bytearray for SendBytes and SendString, GetLongByteData and
 * GetLongCharData keep _instream open from chunk 0 to later chunks, and the transaction methods
 * cache the autocommit and isolation settings. Formatting helpers build SQL literal text, and
 * RemoteTypeName turns numeric type codes into column declarations.
 */
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class genericjdbc implements cisinterface {

  /**
   * Connection used by the statement, prepare and transaction calls. Only some methods test it for
   * null first. The others let the NullPointerException reach their Exception catch, which sets
   * the system flag.
   */
  Connection		ConObj;

  /**
   * Metadata source queried by GetColumns, GetIndexes, GetProcedures, GetProcedureCols and
   * GetTables.
   */
  DatabaseMetaData	DbmdObj;

  /**
   * Set by SetSQLException and SetException and reset by ClearExceptions. ExceptionOccurred checks
   * _exception_occurred first.
   */
  boolean		_sqlexception_occurred;
  boolean		_exception_occurred;

  /**
   * Last recorded exceptions. ClearExceptions leaves them in place, so every accessor checks the
   * matching flag before reading one.
   */
  SQLException		_sqlexception;
  Exception		_exception;

  /**
   * Stream opened at chunk 0 by GetLongByteData or GetLongCharData and read again by their later
   * chunks. Both methods share this one field, so only one long column can be streamed at a time.
   */
  InputStream		_instream;
  /**
   * Value assembled by BuildByteArray and consumed by SendBytes or SendString.
   */
  byte[]		_bytearray;

  /**
   * Cached autocommit setting, false until BeginTransaction or SetAutoCommit changes it. Only
   * BeginTransaction reads it, to decide whether to call the driver.
   */
  boolean		autocommit_state;
  /**
   * Cached isolation level. It starts at 0, which is Connection.TRANSACTION_NONE and none of the
   * four levels SetIsolationLevel accepts, so the first accepted request always reaches the
   * driver.
   */
  int			isolevel_state;

  /**
   * Read only by ColumnIsAutoIncrement, to print a message for auto-increment columns.
   */
  boolean		debugging = false;


  /**
   * Starts with both error flags false, so ExceptionOccurred reports no error before any call.
   */
  public genericjdbc()
  {
    ClearExceptions();
  }

  /**
   * Turns autocommit off so that later statements group until CommitTransaction or
   * RollbackTransaction. Returns false when there is no connection or the driver refuses.
   */
  public boolean
  BeginTransaction()
  {
    ClearExceptions();

    if (null == ConObj)
    {
      return false;
    }

    try
    {
      // attempt to turn off autocommit...
      if (true == this.autocommit_state)
      {
	// The driver is called only when the cached flag says autocommit is on. When the flag is
	// already false, the method returns true without touching the connection.
	ConObj.setAutoCommit(false);
      }

      this.autocommit_state = false;
      return true;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return false;
  }

  /**
   * Collects a value sent in chunks into _bytearray for SendBytes and SendString. Position 0 must
   * come first, because only it allocates the array of total_byte_length. A copy past the end
   * throws IndexOutOfBoundsException, which is not caught here.
   */
  public void
  BuildByteArray(
    int		data_chunk_position,
    int		data_chunk_length,
    int		total_byte_length,
    byte[]	data_chunk_buffer)
  {
    if (0 == data_chunk_position)
    {
      _bytearray = new byte[total_byte_length];
    }

    // Each chunk is copied from the start of data_chunk_buffer. For example, a 10-byte value sent
    // in 4-byte chunks arrives as positions 0, 4 and 8 with lengths 4, 4 and 2.
    System.arraycopy(
      data_chunk_buffer,0,
      _bytearray,data_chunk_position,
      data_chunk_length);
  }

  /**
   * Only the flags are reset. The stored exception objects stay until they are overwritten.
   */
  public void
  ClearExceptions()
  {
    _exception_occurred = false;
    _sqlexception_occurred = false;
  }

  /**
   * JDBC reports columnNoNulls as 0, columnNullable as 1 and columnNullableUnknown as 2. The test
   * for a value above 0 therefore treats "unknown" as nullable. A failed lookup leaves the value
   * at 0 and answers false.
   */
  public boolean
  ColumnAllowsNull(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    boolean	retval;
    int		nullable;

    ClearExceptions();

    // Placeholder only. The comparison below always overwrites it.
    retval = true;
    nullable = 0;

    try
    {
      nullable = result_set_metadata.isNullable(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    if (nullable > 0)
      retval = true;
    else
      retval = false;

    return retval;
  }

  public boolean
  ColumnIsAutoIncrement(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    boolean autoincrement = false;

    ClearExceptions();

    try
    {
      // Returns false when the lookup fails, as well as for ordinary columns, so check the flags
      // to tell the two apart.
      autoincrement = result_set_metadata.isAutoIncrement(column_number);

      if (debugging && (true == autoincrement))
      {
        System.out.println(
          "Column '" +
	  column_number +
          "' has AutoIncrement property");
      }
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return autoincrement;
  }

  /**
   * Gives the driver's display size, not the storage length. Returns -1 on failure.
   */
  public int
  ColumnLength(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    ClearExceptions();

    try
    {
      return result_set_metadata.getColumnDisplaySize(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return -1;
  }

  /**
   * Returns null when the lookup fails.
   */
  public String
  ColumnName(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    String name;

    ClearExceptions();

    name = null;

    try
    {
      name = result_set_metadata.getColumnName(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return name;
  }

  /**
   * Returns -1 on failure. 0 is a legal precision for some types, so it could not serve as the
   * failure value.
   */
  public int
  ColumnPrecision(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    int precision = -1;

    ClearExceptions();

    try
    {
      precision = result_set_metadata.getPrecision(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return precision;
  }

  public int
  ColumnScale(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    ClearExceptions();

    try
    {
      return result_set_metadata.getScale(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return -1;
  }

  /**
   * Returns a java.sql.Types code, or -9999 when the lookup fails.
   */
  public int
  ColumnType(
    ResultSetMetaData	result_set_metadata,
    int			column_number)
  {
    ClearExceptions();

    try
    {
      return result_set_metadata.getColumnType(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return -9999;
  }

  /**
   * Returns false without a connection or when the driver refuses the commit. Autocommit state is
   * left unchanged.
   */
  public boolean
  CommitTransaction()
  {
    ClearExceptions();

    if (null == ConObj)
    {
      return false;
    }

    try
    {
      ConObj.commit();
      return true;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return false;
  }

public int
Connect(
  String	connect_name,
  String	connect_passwd,
  String	server_name,
  int		debug)
{
  return 0;
}

/**
 * Closes the connection if it is still open. Errors are swallowed without setting any flag, and
 * the ConObj reference is kept, so IsConnected reports false afterwards through isClosed.
 */
public void
Disconnect()
{
  if (null == ConObj)
  {
    return;
  }

  try
  {
    if (!ConObj.isClosed())
    {
      ConObj.close();
    }
  }
  catch (SQLException sqle)
  {
  }
}


/**
 * Returns 1 for a SQLException, 2 for any other exception, and 0 for none. The other exception
 * wins if both are set. A null ConObj shows up as 2, through the NullPointerException it causes.
 */
public int ExceptionOccurred()
{
  if (_exception_occurred)
  {
    return J_EXC_SYSTEM;
  }

  if (_sqlexception_occurred)
  {
    return J_EXC_SQL;
  }

  return J_EXC_NOERROR;
}


  /**
   * A fresh Statement is created for each call and closed by try-with-resources. The return value
   * is 0 both for statements that report no row count and on failure, so the flags are the only
   * way to tell the two apart.
   */
  public int
  ExecuteDDL(
    String	statement)
  {
    int		rows_affected;

    ClearExceptions();
    rows_affected = 0;

    try (Statement DDL_statement = ConObj.createStatement())
    {
      rows_affected = DDL_statement.executeUpdate(statement);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return rows_affected;
  }

  /**
   * Runs an already bound prepared statement as an update. Returns the row count, or 0 on failure.
   */
  public int
  ExecuteDynamic(
    PreparedStatement  dynamic_statement)
  {
    int	rows_affected;

    ClearExceptions();
    rows_affected = 0;

    try
    {
      rows_affected = dynamic_statement.executeUpdate();
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return rows_affected;
  }

  /**
   * execute() is true only when the first result is a ResultSet. An update count therefore returns
   * null, the same as a failure.
   */
  public ResultSet
  ExecutePreparedStatement(
    PreparedStatement  preparedstatement)
  {
    ResultSet		result_set;

    result_set = null;

    ClearExceptions();

    try
    {
      if (preparedstatement.execute())
      {
        result_set = preparedstatement.getResultSet();
      }
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return result_set;
  }

  /**
   * The ResultSet from executeQuery is dropped here. The caller reads it through GetResultSet on
   * the same statement. JDBC drivers throw SQLException when the command produces no result set,
   * so non-queries return false with the SQL flag set.
   */
  public boolean
  ExecuteStatement(
    Statement	statement,
    String	command)
  {
    ClearExceptions();

    try
    {
      statement.executeQuery(command);
      return true;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return false;
  }

  /**
   * Moves to the next row. At the end it closes the result set, so callers must not read from it
   * once this returns false. False is also returned on error.
   */
  public boolean
  Fetch(
    ResultSet	result_set)
  {
    boolean	resultsets_remain;

    ClearExceptions();

    try
    {
      resultsets_remain = result_set.next();

      if (false == resultsets_remain)
      {
        result_set.close();
      }

      return resultsets_remain;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return false;
  }

  /**
   * Example: bytes {0x0A, 0xFF} give "0x0aff", and an empty array gives "0x". Masking with 0xFF
   * stops a negative byte such as -1 from printing as ffffffff.
   */
  public String
  FormatBinaryString(
    byte[]	data)
  {
    StringBuffer	format;
    String		conv;
    int			index;

    format = new StringBuffer(data.length * 2 + 2);

    for (index=0; index < data.length; index++)
    {
      conv = Integer.toHexString(
        data[index] & 0x000000FF);

      // Pads single-digit values so that every byte takes exactly two hex characters.
      if (1 == conv.length())
      {
        format.append("0");
      }

      format.append(conv);
    }

    return new StringBuffer("0x").append(format.toString()).toString();
  }

  /**
   * Wraps the text in single quotes and doubles any embedded quote. For example, O'Brien becomes
   * 'O''Brien'.
   */
  public String
  FormatCharString(
    String	data)
  {
    StringBuffer	format;
    int			index;
    char		quote_char;

    format = new StringBuffer(data.length() + 2);

    quote_char = '\'';

    format.append(quote_char);

    for (index=0; index < data.length(); index++)
    {
      char c = data.charAt(index);

      if (quote_char == c)
      {
        format.append(c);
      }

      format.append(c);
    }

    format.append(quote_char);

    return format.toString();
  }

  /**
   * Adds the quotes only. Unlike FormatCharString, the text goes in unchanged.
   * FormatDateTimeString and FormatTimeString do the same.
   */
  public String
  FormatDateString(
    String	data)
  {
    return new StringBuffer("'").append(data).append("'").toString();
  }

  public String
  FormatDateTimeString(
    String	data)
  {
    return new StringBuffer("'").append(data).append("'").toString();
  }

  public String
  FormatTimeString(
    String data)
  {
    return new StringBuffer("'").append(data).append("'").toString();
  }

  /**
   * Only index_name is used. For "ix1" the result is "DROP INDEX ix1".
   */
  public String
  GenDropIndex(
    String	index_name,
    String	qualifier,
    String	table_name,
    String	schema)
  {
    // Just syntax should be the same
    return new StringBuffer("DROP INDEX ").append(index_name).toString();
  }

  /**
   * Returns null for an SQL NULL as well as on failure. Use IsNull or the flags to tell these
   * apart.
   */
  public byte[]
  GetByteData(
    ResultSet	result_set,
    int		column_number)
  {
    byte[]	results;

    ClearExceptions();
    results = null;

    try
    {
      results = result_set.getBytes(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return results;
  }

  /**
   * Returns NUM_CAP_BYTES bytes with every byte zero, so no capability bit is set.
   */
  public byte[]
  GetCapabilities()
  {
    byte[]	capability_info;
    int		cnt;

    capability_info = new byte[NUM_CAP_BYTES];

    for (cnt = 0; cnt < NUM_CAP_BYTES; cnt++)
    {
      capability_info[cnt] = 0;
    }

    return capability_info;
  }

  /**
   * Returns 0 on failure.
   */
  public int
  GetColumnCount(
    ResultSetMetaData	result_set_metadata)
  {
    int	columns;

    ClearExceptions();
    columns = 0;

    try
    {
      columns = result_set_metadata.getColumnCount();
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return columns;
  }

  public ResultSet
  GetColumns(
    String	catalog,
    String	schema,
    String	table)
  {
    ResultSet	info;

    ClearExceptions();
    info = null;

    try
    {
      // Null is passed as the column-name pattern.
      info = DbmdObj.getColumns(catalog, schema, table, null);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return info;
  }

  /**
   * JDBC getDouble yields 0 for an SQL NULL, the same as this method's failure value. Call IsNull
   * immediately after to find out which.
   */
  public double
  GetFloatData(
    ResultSet	result_set,
    int		column_number)
  {
    double  float8;

    ClearExceptions();
    float8 = 0;

    try
    {
      float8 = result_set.getDouble(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return float8;
  }

  /**
   * Reads an OUT parameter, which must have been registered with RegisterOutParam before the
   * statement ran. IsNullParam tells an SQL NULL from a real 0.
   */
  public double
  GetFloatParam(
    CallableStatement	stmt,
    int			param_num)
  {
    double  float8;

    ClearExceptions();

    float8 = 0;

    try
    {
      float8 = stmt.getDouble(param_num);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return float8;
  }

  /**
   * Passing false for unique returns every index, not only unique ones. Passing false for
   * approximate asks for accurate statistics.
   */
  public ResultSet
  GetIndexes(
    String	qualifier,
    String	owner,
    String	name)
  {
    ResultSet	indexes;

    indexes = null;

    ClearExceptions();

    try
    {
      indexes = DbmdObj.getIndexInfo(qualifier, owner, name, false, false);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return indexes;
  }

  /**
   * Returns 0 for an SQL NULL and on failure. IsNull tells these apart.
   */
  public int
  GetIntegerData(
    ResultSet	result_set,
    int		column_number)
  {
    int	long4;

    ClearExceptions();
    long4 = 0;

    try
    {
      long4 = result_set.getInt(column_number);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return long4;
  }

  /**
   * Same as GetFloatParam, but for an integer OUT parameter.
   */
  public int
  GetIntegerParam(
    CallableStatement	stmt,
    int			param_num)
  {
    int  long4;

    ClearExceptions();
    long4 = 0;

    try
    {
      long4 = stmt.getInt(param_num);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return long4;
  }

  /**
   * Chunk 0 opens the column's binary stream. Any other chunk number only continues reading the
   * stream kept in _instream. At most chunk_size bytes are returned per call. Null means end of
   * data, a stream that could not be opened, or a chunk requested before chunk 0. Only
   * SQLException is caught when opening the stream.
   */
  public byte[]
  GetLongByteData(
    ResultSet	result_set,
    int		column_number,
    int		data_chunk_number,
    int		chunk_size)
  {
    byte[]  results;
    int	    num_read;
    int	    num_to_read;
    int	    num_avail;

    results = new byte[chunk_size];

    num_read = 0;

    ClearExceptions();

    if (0 == data_chunk_number)
    {
      _instream = null;

      try
      {
        _instream = result_set.getBinaryStream(column_number);
      }
      catch (SQLException sqle)
      {
        SetSQLException(sqle);
      }
    }

    if (null == _instream)
    {
      return null;
    }

    try
    {
      num_avail = _instream.available();

      // When bytes are already available, the read is capped at that count. Example: chunk_size
      // 100 with 30 available reads 30. When none are reported, it asks for a full chunk and read
      // blocks until data or end of stream.
      if (0 < num_avail)
      {
        if (num_avail > chunk_size)
        {
	  num_to_read = chunk_size;
        }
        else
        {
	  num_to_read = num_avail;
        }
      }
      else
      {
        num_to_read = chunk_size;
      }

      num_read = _instream.read(
        results, 0,
        num_to_read);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    // read returns -1 at end of stream, which falls through to null. A short read is copied into
    // an array of exactly num_read bytes, so the array length is the byte count.
    if (0 < num_read)
    {
        if (num_read < chunk_size)
        {
          byte[] small_arr;

          small_arr = new byte[num_read];
          System.arraycopy(results,0,small_arr,0,num_read);

          return small_arr;
        }

      return results;
    }

    return null;
  }

  /**
   * Works like GetLongByteData but uses the column's ASCII stream. Bytes are turned into a String
   * with the platform default charset. Example: chunk_size 100 with 40 bytes available reads at
   * most 40 and returns a 40-character string.
   */
  public String
  GetLongCharData(
    ResultSet	result_set,
    int		column_number,
    int		data_chunk_number,
    int		chunk_size)
  {
    byte[]	results;
    int		num_read;
    int		num_avail;

    results = new byte[chunk_size];

    num_read = 0;

    ClearExceptions();

    if (0 == data_chunk_number)
    {
      _instream = null;

      try
      {
        _instream = result_set.getAsciiStream(column_number);
      }
      catch (SQLException sqle)
      {
        SetSQLException(sqle);
      }
    }

    if (null == _instream)
    {
      return null;
    }

    try
    {
      num_avail = _instream.available();

      if (0 < num_avail)
      {
        if (num_avail < chunk_size)
        {
	  chunk_size = num_avail;
        }
      }

      num_read = _instream.read(
        results, 0,
        chunk_size);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    if (0 < num_read)
    {
      return new String(results,0,num_read);
    }

    return null;
  }

  /**
   * JDBC getMoreResults closes the current ResultSet. It returns true only when the next result is
   * a ResultSet, and false for an update count, at the end, or on failure.
   */
  public boolean
  GetNextResultSet(
    Statement	statement)
  {
    boolean	retval;

    ClearExceptions();
    retval = false;

    try
    {
      retval = statement.getMoreResults();
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return retval;
  }


  /**
   * A cursor name is set only for a non-empty name. If setCursorName fails, the statement already
   * created is still returned, with the SQL flag set.
   */
  public PreparedStatement
  GetPreparedStatement(
    String	statement_string,
    String	name)
  {
    PreparedStatement	prepared_statement;

    prepared_statement = null;

    ClearExceptions();

    try
    {
      prepared_statement = ConObj.prepareStatement(statement_string);

      if ((null != name) &&
          (0 < name.length()))
      {
        prepared_statement.setCursorName(name);
      }
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return prepared_statement;
  }

  /**
   * Turns a procedure column's type code into a direction word. Both procedureColumnOut and
   * procedureColumnReturn give "OUT". Any other code, including procedureColumnUnknown (0), gives
   * "IN", and so does a failed read, because GetIntegerData returns 0.
   */
  public String
  GetProcedureColType(
    ResultSet	result_set,
    int		column)
  {
    String	retval;
    int		col_type;

    col_type = GetIntegerData(result_set,column);

    if (DatabaseMetaData.procedureColumnIn == col_type)
    {
      retval = "IN";
    }
    else
    {
      if (DatabaseMetaData.procedureColumnInOut == col_type)
      {
        retval = "INOUT";
      }
      else
      {
        if (DatabaseMetaData.procedureColumnOut == col_type)
        {
	  retval = "OUT";
        }
	else
	{
          if (DatabaseMetaData.procedureColumnReturn == col_type)
	  {
            retval = "OUT";
          }
	  else
	  {
            if (DatabaseMetaData.procedureColumnResult == col_type)
            {
	      retval = "RESULT";
            }
	    else
	    {
            // Default to "IN"
              retval = "IN";
            }
          }
	}
      }
    }

    return retval;
  }

  /**
   * A catalog starting with '%' is replaced by null, which drops the catalog filter. The test runs
   * before the try, so a null or empty catalog throws to the caller. The "%" pattern selects every
   * column of each matching procedure.
   */
  public ResultSet
  GetProcedureCols(
    String	catalog,
    String	proc_owner,
    String	proc_name)
  {
    ResultSet	proc_info;

    ClearExceptions();
    proc_info = null;

    if ('%' == catalog.charAt(0))
    {
      catalog = null;
    }

    try
    {
      proc_info = DbmdObj.getProcedureColumns(catalog, proc_owner, proc_name, "%");
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return proc_info;
  }

  /**
   * Uses the same '%' catalog rule as GetProcedureCols, including the uncaught failure for a null
   * or empty catalog.
   */
  public ResultSet
  GetProcedures(
    String	catalog,
    String	procedure_owner,
    String	procedure_name)
  {
    ResultSet	procedure_info;

    ClearExceptions();
    procedure_info = null;

    if ('%' == catalog.charAt(0))
    {
      catalog = null;
    }

    try
    {
      procedure_info = DbmdObj.getProcedures(catalog, procedure_owner, procedure_name);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return procedure_info;
  }

  /**
   * Returns the statement's current ResultSet. This is null when the current result is an update
   * count or there are no more results.
   */
  public ResultSet
  GetResultSet(
    Statement	statement)
  {
    ResultSet resultset;

    resultset = null;

    ClearExceptions();

    try
    {
      resultset = statement.getResultSet();
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return resultset;
  }

  /**
   * Behaves exactly like GetResultSetMetadata below. The two differ only in name spelling.
   */
  public ResultSetMetaData
  GetResultSetMetaData
  (
    ResultSet	result_set
  )
  {
    ResultSetMetaData result_set_metadata;

    result_set_metadata = null;

    ClearExceptions();

    try
    {
      result_set_metadata = result_set.getMetaData();
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return result_set_metadata;
  }

  public ResultSetMetaData
  GetResultSetMetadata
  (
    ResultSet	result_set
  )
  {
    ResultSetMetaData result_set_metadata;

    result_set_metadata = null;

    ClearExceptions();

    try
    {
      result_set_metadata = result_set.getMetaData();
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return result_set_metadata;
  }

  /**
   * A cursor name is set only when one is given. On a setCursorName failure, the created Statement
   * is still returned with the flag set.
   */
  public Statement
  GetStatement(
    String	name)
  {
    Statement	obj;

    obj = null;

    ClearExceptions();

    try
    {
      obj = ConObj.createStatement();

      if ((null != name) &&
          (0 < name.length()))
      {
        obj.setCursorName(name);
      }
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return obj;
  }

  /**
   * Returns null both for an SQL NULL and on failure.
   */
  public String
  GetStringData(
    ResultSet	result_set,
    int		column_number)
  {
    String char_column;

    ClearExceptions();

    try
    {
      char_column = result_set.getString(column_number);
      return char_column;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return null;
  }

  public String
  GetStringParam(
    CallableStatement stmt,
    int			get_param_num)
  {
    String  str_data;

    ClearExceptions();

    try
    {
      str_data = stmt.getString(get_param_num);
      return str_data;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return null;
  }

  /**
   * A null types argument asks the driver for tables of every type.
   */
  public ResultSet
  GetTables(
    String	catalog,
    String	schema,
    String	table)
  {
    ResultSet	tables_result_set;

    ClearExceptions();
    tables_result_set = null;

    try
    {
      tables_result_set = DbmdObj.getTables(catalog, schema, table, null);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return tables_result_set;
  }

/**
 * Does not touch the error flags. A failure in isClosed is reported as not connected.
 */
public boolean
IsConnected()
{
  if (null == ConObj)
  {
    return false;
  }

  try
  {
    if (!ConObj.isClosed())
    {
      return true;
    }
  }
  catch (SQLException sqle)
  {
  }

  return false;
}

/**
 * wasNull refers to the last value read from this result set, so call it straight after a
 * Get...Data call. For example, GetIntegerData returning 0 followed by true here means the column
 * was NULL.
 */
public boolean
IsNull(
  ResultSet	result_set)
{
  ClearExceptions();

  try
  {
    return result_set.wasNull();
  }
  catch (SQLException sqle)
  {
    SetSQLException(sqle);
  }
  catch (Exception e)
  {
    SetException(e);
  }

  return false;
}

public boolean
IsNullParam(
  CallableStatement	stmt)
{
  ClearExceptions();

  try
  {
    return stmt.wasNull();
  }
  catch (SQLException sqle)
  {
    SetSQLException(sqle);
  }
  catch (Exception e)
  {
    SetException(e);
  }

  return false;
}

/**
 * prepare_name is passed to prepareCall as the call text itself, for example JDBC escape syntax
 * such as {call p(?)}.
 */
public CallableStatement
PrepareRPC(
  String	prepare_name)
{
  CallableStatement c;

  c = null;

  ClearExceptions();

  try
  {
    c = ConObj.prepareCall(prepare_name);
  }
  catch (SQLException sqle)
  {
    SetSQLException(sqle);
  }
  catch (Exception e)
  {
    SetException(e);
  }

  return c;

}

  /**
   * Only checks that a connection exists. Nothing is sent to the driver.
   */
  public boolean
  PrepareTransaction()
  {
    ClearExceptions();

    if (null == ConObj)
    {
      return false;
    }

    return true;

  }

  /**
   * parameter_type is a java.sql.Types code, and registration must happen before the statement
   * runs for GetIntegerParam and the others to read the value.
   */
  public void
  RegisterOutParam(
    CallableStatement	output_statement,
    int			parameter_number,
    int			parameter_type)
  {
    ClearExceptions();

    try
    {
      output_statement.registerOutParameter(parameter_number,parameter_type);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }


  /**
   * Only the statement is closed. Under JDBC, closing a statement also closes its current
   * ResultSet, so results is not closed separately. The flags are left unchanged.
   */
  public void
  ReleaseStatement(
    Statement	statement,
    ResultSet	results)
  {
    if (null == statement)
    {
      return;
    }

    try
    {
      statement.close();
    }
    catch (SQLException sqle)
    {
      // Can't do much about it
    }
    catch (Exception e)
    {
      // Can't do much about it
    }
  }

  /**
   * Builds a column declaration from a numeric type code. Scale is used only by codes 6 and 7.
   * Codes 17, 18, 20 and 21 switch to text or image above a precision of 255, so 255 still gives
   * char(255). Unknown codes fall back to char(precision). Example: code 18, precision 20,
   * nullable 0 and needs_identity 0 gives "varchar(20) not null".
   */
  public String
  RemoteTypeName(
    int		cisi_column_type,
    int		column_precision,
    int		column_scale,
    int		column_nullable,
    int		needs_identity)
  {
    String	remote_type;

    switch (cisi_column_type)
    {
      case 1:
        remote_type = "bit";
	break;

      case 2:
        remote_type = "tinyint";
	break;

      case 3:
        remote_type = "smallint";
	break;

      case 4:
        remote_type = "int";
	break;

      case 5:
        remote_type = "numeric(20,0)";
	break;

      case 6:
        remote_type = new StringBuffer("decimal(")
	    .append(column_precision)
	    .append(",")
	    .append(column_scale)
	    .append(")")
	    .toString();
	break;

      case 7:
        remote_type = new StringBuffer("numeric(")
	    .append(column_precision)
	    .append(",")
	    .append(column_scale)
	    .append(")")
	    .toString();
	break;

      case 8:
        remote_type = "datetime";
	break;

      case 9:
        remote_type = "datetime";
	break;

      case 10:
        remote_type = "datetime";
	break;

      case 11:
        remote_type = "smalldatetime";
        break;

      case 12:
        remote_type = "timestamp";
        break;

      case 13:
        remote_type = "money";
	break;

      case 14:
        remote_type = "smallmoney";
	break;

      case 15:
        remote_type = "float";
	break;

      case 16:
        remote_type = "real";
	break;

      case 17:
        if (255 < column_precision)
	{
	  remote_type = "text";
        }
	else
	{
          remote_type = new StringBuffer("char(")
	      .append(column_precision)
	      .append(")")
	      .toString();
        }

	break;

      case 18:
        if (255 < column_precision)
	{
	  remote_type = "text";
        }
	else
	{
          remote_type = new StringBuffer("varchar(")
	      .append(column_precision)
	      .append(")")
	      .toString();
        }

	break;

      case 19:
        remote_type = "text";
        break;

      case 20:
        if (255 < column_precision)
        {
          remote_type = "image";
        }
        else
        {
          remote_type = new StringBuffer("binary(")
	    .append(column_precision)
	    .append(")")
	    .toString();
        }
	break;

      case 21:
        if (255 < column_precision)
	{
          remote_type = "image";
        }
	else
	{
          remote_type = new StringBuffer("varbinary(")
	      .append(column_precision)
	      .append(")")
	      .toString();
        }
	break;

      case 22:
        remote_type = "image";
	break;

      default:
        remote_type = new StringBuffer("char(")
	    .append(column_precision)
	    .append(")")
	    .toString();
	break;
    }

    // With identity, no nullability suffix is added. Otherwise only column_nullable equal to 0
    // gives "not null", and any other value gives "null".
    if (1 == needs_identity)
    {
      remote_type = new StringBuffer(remote_type).append(" identity").toString();
    }
    else
    {
      if (0 == column_nullable)
      {
        remote_type = new StringBuffer(remote_type).append(" not null").toString();
      }
      else
      {
        remote_type = new StringBuffer(remote_type).append(" null").toString();
      }
    }

    return remote_type;
  }


/**
 * Returns false without a connection or when the driver refuses the rollback.
 */
public boolean
RollbackTransaction()
{
  ClearExceptions();

  if (null == ConObj)
  {
    return false;
  }

  try
  {
    ConObj.rollback();
    return true;
  }
  catch (SQLException sqle)
  {
    SetSQLException(sqle);
  }
  catch (Exception e)
  {
    SetException(e);
  }

  return false;
}


  /**
   * Returns the driver's vendor error code from the last call, or 0 when that call recorded no
   * SQLException.
   */
  public int
  SQLExceptionCode()
  {
    int usercode;

    if (_sqlexception_occurred)
    {
      usercode = _sqlexception.getErrorCode();
    }
    else
    {
      usercode = 0;
    }

    return usercode;
  }

  /**
   * Returns the SQLSTATE of the last call's SQLException, or null when there was none.
   */
  public String
  SQLExceptionState()
  {
    String sqlstate;

    if (_sqlexception_occurred)
    {
      sqlstate = _sqlexception.getSQLState();
    }
    else
    {
      sqlstate = null;
    }

    return sqlstate;
  }


  public String
  SQLExceptionString()
  {
    String retval;

    retval = null;

    if (_sqlexception_occurred)
    {
      retval = _sqlexception.toString();
    }

    return retval;
  }

  /**
   * Binds whatever BuildByteArray last assembled, so every chunk of the value must be copied in
   * before this call. The buffer is kept and not reset afterwards.
   */
  public void
  SendBytes(
    PreparedStatement	statement,
    int			statement_column_number)
  {
    ClearExceptions();

    try
    {
      statement.setBytes(statement_column_number, _bytearray);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  public void
  SendString(
    PreparedStatement	statement,
    int			statement_column_number)
  {
    String	ts;

    // The bytes are decoded with the platform default charset before the flags are cleared and
    // outside the try. A null _bytearray therefore throws to the caller instead of being recorded.
    ts = new String(_bytearray);

    ClearExceptions();

    try
    {
      statement.setString(statement_column_number, ts);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  /**
   * The cached flag changes only after the driver accepts the new setting, so a failure leaves the
   * old cached value.
   */
  public boolean
  SetAutoCommit(boolean	autocommit_level)
  {
    ClearExceptions();

    try
    {
      ConObj.setAutoCommit(autocommit_level);
      this.autocommit_state = autocommit_level;
      return true;
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }

    return false;
  }

  public void
  SetDoubleParam(
    PreparedStatement	preparedstatement,
    int			parameter_number,
    double		value)
  {
    ClearExceptions();

    try
    {
      preparedstatement.setDouble(parameter_number,value);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  /**
   * Records a non-SQL failure and prints it to standard output, with the stack trace on standard
   * error. SetSQLException prints nothing.
   */
  public void
  SetException(Exception e)
  {
    _exception_occurred = true;

    _exception = e;

    System.out.println("System Exception occured: "+e.toString());

    e.printStackTrace();
  }

  public void
  SetFloatParam(
    PreparedStatement	preparedstatement,
    int			parameter_number,
    float		value)
  {
    ClearExceptions();

    try
    {
      preparedstatement.setFloat(parameter_number,value);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  public void
  SetIntegerParam(
    PreparedStatement	preparedstatement,
    int			parameter_number,
    int			value)
  {
    ClearExceptions();

    try
    {
      preparedstatement.setInt(parameter_number,value);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  /**
   * Only the four standard JDBC levels are accepted. Any other value, including TRANSACTION_NONE,
   * prints a message and returns false without setting a flag. A repeat request for the cached
   * level returns true without calling the driver.
   */
  public boolean
  SetIsolationLevel(int isolation_level)
  {
    ClearExceptions();

    switch (isolation_level)
    {
      default:
        System.out.println("Unknown isolation level: "+isolation_level);
        return false;

      case Connection.TRANSACTION_READ_UNCOMMITTED:
      case Connection.TRANSACTION_READ_COMMITTED:
      case Connection.TRANSACTION_REPEATABLE_READ:
      case Connection.TRANSACTION_SERIALIZABLE:

        try
        {
          if (isolation_level == isolevel_state)
          {
            return true;
          }

          ConObj.setTransactionIsolation(isolation_level);
          isolevel_state = isolation_level;
          return true;
        }
        catch (SQLException sqle)
        {
          SetSQLException(sqle);
        }
        catch (Exception e)
        {
          SetException(e);
        }
     }

     return false;
}

  /**
   * parameter_type is the java.sql.Types code the driver uses for the NULL.
   */
  public void
  SetNullParam(
    PreparedStatement	preparedstatement,
    int			parameter_number,
    int			parameter_type)
  {
    ClearExceptions();

    try
    {
      preparedstatement.setNull(parameter_number,parameter_type);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  /**
   * Accepts every option and value, returns true and stores nothing.
   */
  public boolean
  SetOption(
    int		option,
    String	value)
  {
    ClearExceptions();

    return true;
  }

  public void
  SetSQLException(
    SQLException	sqle)
  {
    _sqlexception_occurred = true;

    _sqlexception = sqle;

  }

  public void
  SetStringParam(
    PreparedStatement	preparedstatement,
    int			parameter_number,
    String		value)
  {
    ClearExceptions();

    try
    {
      preparedstatement.setString(parameter_number,value);
    }
    catch (SQLException sqle)
    {
      SetSQLException(sqle);
    }
    catch (Exception e)
    {
      SetException(e);
    }
  }

  /**
   * Bits are numbered from the low end of each byte. Example: idx 10 selects bits[1] and clears
   * mask 0x04. A negative idx or one beyond the array throws an index exception.
   */
  public void clearBit(byte[] bits, int idx)
  {
     int buffIdx = idx / 8;
     int bitIdx = idx % 8;

     bits[buffIdx] &= ~(1 << bitIdx);
  }

  /**
   * Uses the same addressing as clearBit. idx 10 sets 0x04 in bits[1].
   */
  public void setBit(byte[] bits, int idx)
  {
     int buffIdx = idx / 8;
     int bitIdx = idx % 8;

     bits[buffIdx] |= 1 << bitIdx;
  }

}
