/*
 * Builds mysqld command lines as single strings by appending space-separated --option=value flags
 * to a given executable path. The plain start adds port, packet size and character set; the master
 * start adds quoted base and data directories derived from the executable's location, server id 1
 * and binary logging; the slave start adds the same directories plus the master's host, port and a
 * fixed replication account, with the slave's own id. No instance state is kept, so each call
 * depends only on its arguments and the constants.
 */
package com.quasaria.alarmserver.mysql;

import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.MasterServerInfo;
import com.quasaria.prod.jini.service.ServerInfo;
import com.quasaria.prod.jini.service.SlaveServerInfo;

import java.io.File;
import java.rmi.registry.Registry;

public class MySQLCommandBuilder {

    private static final String BASE_DIR           = "--basedir";
    private static final String DATA_DIR           = "--datadir";
    private static final String PORT               = "--port";
    private static final String SERVER_ID          = "--server-id";
    private static final String LOG_BIN            = "--log-bin";
    private static final String MASTER_HOST        = "--master-host";
    private static final String MASTER_USER        = "--master-user";
    private static final String MASTER_PASSWORD    = "--master-password";
    private static final String MASTER_PORT        = "--master-port";
    private static final String MAX_ALLOWED_PACKET = "--max_allowed_packet";
    private static final String DEFAULT_CHARACTER_SET = "--default-character-set";
    
    /**
     * Fixed replication account written into every slave command instead of a value from the
     * server info objects.
     */
    private static final String MASTER_USER_VAL    = "repl";
    private static final String MASTER_PASSWORD_VAL     = "REPLICATION_PASSWORD";
    private static final char   SPACE              = ' ';
    private static final char   EQ                 = '=';
    /**
     * Wraps the base and data directory values so paths containing spaces stay delimited.
     */
    private static final char   QU                 = '"';
    private static final String MAX_ALLOWED_PACKET_VAL = "160777216"; 
    private static final String CHARACTER_SET      = "utf8";

    /**
     * Appends the port, packet size and character set options to the baseCommand
     * 
     * @param baseCommand
     * @param port
     * @return
     */
    public String createMySQLStartCommand(String baseCommand, String port) {
        // The port is appended as given without checks, and a null port appears as "null".
        // Example: baseCommand "mysqld" and port "3306" give "mysqld --port=3306
        // --max_allowed_packet=160777216 --default-character-set=utf8 " with a trailing space,
        // unlike the master and slave commands.
        StringBuffer commandBuf = new StringBuffer();
        
        commandBuf.append(baseCommand).append(SPACE)
                  .append(PORT).append(EQ).append(port).append(SPACE)
                  .append(MAX_ALLOWED_PACKET).append(EQ).append(MAX_ALLOWED_PACKET_VAL).append(SPACE);
                            
        commandBuf.append(DEFAULT_CHARACTER_SET).append(EQ).append(CHARACTER_SET).append(SPACE);
        
        return commandBuf.toString();
    }
    
    /**
     * Create only the Master MySQL command here. 
     * The base and data directories are derived from the location of the baseCommand.
     */
    public String createMasterStartCommand(String baseCommand, IMasterServerInfo serverInfo) throws CommandCreationException {
        
        StringBuffer commandBuf = new StringBuffer();
        String baseDir  = "";
        String dataDir  = "";
        String port     = "";
        // The master always gets server id 1, so the slave ids from getSlaveID must differ from it
        // for replication to work.
        String serverID = "1";
        // baseCommand needs at least two parent path components, or getBaseDir throws a
        // NullPointerException; the initial empty strings are always overwritten.
        baseDir  = getBaseDir(baseCommand); 
        dataDir  = getDataDir(baseCommand); 
        port     = String.valueOf(serverInfo.getDatabasePort());
        
        
        // Example: "mysql/bin/mysqld-max-nt" run from directory W gives --basedir="W/mysql"
        // --datadir="W/mysql/data", then port, --server-id=1, packet size, character set and a
        // bare --log-bin last, with no trailing space.
        commandBuf.append(baseCommand).append(SPACE)
                  .append(BASE_DIR).append(EQ).append(QU).append(baseDir).append(QU).append(SPACE)
                  .append(DATA_DIR).append(EQ).append(QU).append(dataDir).append(QU).append(SPACE) 
                  .append(PORT).append(EQ).append(port).append(SPACE)
                  .append(SERVER_ID).append(EQ).append(serverID).append(SPACE)
                  .append(MAX_ALLOWED_PACKET).append(EQ).append(MAX_ALLOWED_PACKET_VAL).append(SPACE)
                  .append(DEFAULT_CHARACTER_SET).append(EQ).append(CHARACTER_SET).append(SPACE)
                  .append(LOG_BIN);

        
        return commandBuf.toString();
    }
    
    
    /**
     * Create only a Slave command, replicating from the given master
     * 
     * @param baseCommand
     * @param masterInfo
     * @param slaveInfo
     * @return
     * @throws CommandCreationException
     */
    public String createSlaveStartCommand(String baseCommand, IMasterServerInfo masterInfo, ISlaveServerInfo slaveInfo) throws CommandCreationException {
        StringBuffer commandBuf = new StringBuffer();
        String baseDir  = "";
        String dataDir  = "";
        String port     = "";
        String serverID = "";
        String masterHost = "";
        String masterUser = MASTER_USER_VAL;
        String masterPassword = MASTER_PASSWORD_VAL;
        String masterPort = "";
        
        // Host and port come from the master, while the listening port and id come from the slave,
        // so both cannot share a port on one host.
        masterHost = masterInfo.getDatabaseHost();
        masterPort = String.valueOf(masterInfo.getDatabasePort());
        port     = String.valueOf(slaveInfo.getDatabasePort());
        baseDir  = getBaseDir(baseCommand); 
        dataDir  = getDataDir(baseCommand); 
        serverID = String.valueOf(slaveInfo.getSlaveID());
                        
        // No --log-bin here; server-id is appended last with no trailing space, and the password
        // constant appears in the command text as is.
        commandBuf.append(baseCommand).append(SPACE)
                  .append(BASE_DIR).append(EQ).append(QU).append(baseDir).append(QU).append(SPACE)
                  .append(DATA_DIR).append(EQ).append(QU).append(dataDir).append(QU).append(SPACE) 
                  .append(PORT).append(EQ).append(port).append(SPACE)
                  .append(MAX_ALLOWED_PACKET).append(EQ).append(MAX_ALLOWED_PACKET_VAL).append(SPACE)
                  .append(MASTER_HOST).append(EQ).append(masterHost).append(SPACE)
                  .append(MASTER_USER).append(EQ).append(masterUser).append(SPACE)
                  .append(MASTER_PASSWORD).append(EQ).append(masterPassword).append(SPACE)
                  .append(MASTER_PORT).append(EQ).append(masterPort).append(SPACE)
                  .append(DEFAULT_CHARACTER_SET).append(EQ).append(CHARACTER_SET).append(SPACE)
                  .append(SERVER_ID).append(EQ).append(serverID);
        
        return commandBuf.toString();
    }

    /**
     * This code is for testing only
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Prints a master and a slave command built from test values; a builder exception leaves
        // the command null, which then prints as "null".
        MySQLCommandBuilder builder = new MySQLCommandBuilder();
        String baseCommand = "mysql/bin/mysqld-max-nt";        
        MasterServerInfo master = new MasterServerInfo();
        setTestValues(master);
        String masterCommand = null;
        
        try {
            masterCommand = builder.createMasterStartCommand(baseCommand, master);
        } catch (CommandCreationException e) {
            System.out.println("Error: "+e.toString());
            e.printStackTrace();
        }
        
        System.out.println("Master Commmand:");
        System.out.println(masterCommand);
        System.out.println("   ---   ");
        
        SlaveServerInfo slave = new SlaveServerInfo();
        setTestValues(slave);
        // Overrides the shared test port 3066 so master and slave listen on different ports on
        // localhost.
        slave.setDatabasePort(3065);
        
        String slaveCommand = null;
        
        try {
            slaveCommand = builder.createSlaveStartCommand(baseCommand, master, slave);
        } catch (CommandCreationException e) {
            System.out.println("Error: "+e.toString());
            e.printStackTrace();
        }
        
        System.out.println("Slave Command: ");
        System.out.println(slaveCommand);
    }
    
    /**
     * Fills the database and RMI endpoints with localhost, database port 3066, the default RMI
     * registry port, priority 10 and the current time as start time.
     */
    private static void setTestValues(ServerInfo serverInfo) {
        serverInfo.setDatabaseHost("localhost");
        serverInfo.setDatabasePort(3066);
        serverInfo.setHost("localhost");
        serverInfo.setPort(Registry.REGISTRY_PORT);
        serverInfo.setPriority(10);
        serverInfo.setStartTime(System.currentTimeMillis());
    }
    
    /**
     * The base directory is two levels above the command (e.g. above bin/)
     */
    private String getBaseDir(String baseCommand) {
        // Example: "mysql/bin/mysqld-max-nt" has parent "mysql/bin" and grandparent "mysql",
        // returned as an absolute path against the working directory; a bare "mysqld" has no
        // parent, so the second getParentFile call throws.
        File commandFile = new File(baseCommand);
        return commandFile.getParentFile().getParentFile().getAbsolutePath();
    }
        
    private String getDataDir(String baseCommand) {                
       // Adds a "data" folder under the base directory using the platform separator, e.g.
       // W/mysql/data.
       return getBaseDir(baseCommand) + File.separator +"data";        
    }    
}
