-- The vistalink database: every table the server's SQL reads and writes.
-- Applied by ConnectionManager on its first connection; every statement leaves existing data alone.
-- MyISAM throughout: the server repairs crashed tables and snapshots the table files.
-- Flags the code writes as 'Y'/'N' or 'true'/'false' are text; it reads them with getBoolean.
-- Statements end with a semicolon at the end of a line.

CREATE DATABASE IF NOT EXISTS vistalink DEFAULT CHARACTER SET utf8;
USE vistalink;

-- alarms (column order is read by position)
CREATE TABLE IF NOT EXISTS traplog (
  event_ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  event_datestamp DATE, event_timestamp TIME,
  event_desc VARCHAR(255), event_hostIp VARCHAR(64), event_slot INT, event_product VARCHAR(255),
  event_severity INT, event_ackstatus TINYINT(1), event_ackdatestamp DATE, event_acktimestamp TIME,
  event_ackuser VARCHAR(64), event_videoinstance INT, event_trapId INT, event_report VARCHAR(255),
  event_hostIpDeviceLabel VARCHAR(255), event_productDeviceLabel VARCHAR(255), event_vitc VARCHAR(64),
  event_instanceHashCode INT, event_corstatus TINYINT(1), event_instanceDesc VARCHAR(255),
  event_cordatestamp DATE, event_cortimestamp TIME, event_corSelfCorrected TINYINT(1),
  event_errorDuration VARCHAR(64), event_gpiLabel VARCHAR(255), event_fullTrapOid VARCHAR(255),
  event_type VARCHAR(32), event_switchDetails VARCHAR(255), event_ovTrapTag VARCHAR(255),
  event_giTrapTag VARCHAR(255), event_ovProgRateVidFor VARCHAR(255),
  event_general1 VARCHAR(255), event_general2 VARCHAR(255), event_general3 VARCHAR(255),
  KEY (event_datestamp), KEY (event_instanceHashCode)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS inhibit_keys (
  inhibit_key INT NOT NULL PRIMARY KEY, inhibit_this INT NOT NULL DEFAULT 0, inhibit_by_inheritance INT NOT NULL DEFAULT 0
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS sleep_keys (
  sleep_key INT NOT NULL PRIMARY KEY, sleep_this INT NOT NULL DEFAULT 0, sleep_by_inheritance INT NOT NULL DEFAULT 0
) ENGINE=MyISAM;

-- trap definitions and customisations
CREATE TABLE IF NOT EXISTS trapdata (
  trapdata_productOID VARCHAR(255) NOT NULL, trapdata_trapId INT NOT NULL, trapdata_desc VARCHAR(255),
  trapdata_severity INT, trapdata_instance INT, trapdata_autoack INT, trapdata_customdesc VARCHAR(255),
  trapdata_loggingstatus INT, trapdata_trapLink INT, trapdata_emailstatus INT, trapdata_notes TEXT,
  KEY (trapdata_productOID)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS trapdata_customizations (
  trapdata_productOID VARCHAR(255) NOT NULL, trapdata_trapId INT NOT NULL, trapdata_severity INT,
  trapdata_autoack INT, trapdata_emailstatus INT, trapdata_customdesc VARCHAR(255), trapdata_notes TEXT,
  KEY (trapdata_productOID)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS trapdata_specific_customizations (
  trapdata_productOID VARCHAR(255) NOT NULL, trapdata_trapId INT NOT NULL, trapdata_hostip VARCHAR(64),
  trapdata_slot INT, trapdata_severity INT, trapdata_autoack INT, trapdata_emailstatus INT,
  trapdata_customdesc VARCHAR(255), trapdata_notes TEXT,
  KEY (trapdata_productOID)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS trapdata_third_party (
  trapOID VARCHAR(255) NOT NULL, description VARCHAR(255), severity INT, notes TEXT, instance INT,
  autoack INT, customdesc VARCHAR(255), emailstatus INT, loggingstatus INT, trapLink INT, trapNumber INT,
  KEY (trapOID)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS trapdata_startup (productOID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS var_binding (
  productOID VARCHAR(255) NOT NULL, varBindSlot INT NOT NULL, fieldType VARCHAR(64) NOT NULL
) ENGINE=MyISAM;

-- agents
CREATE TABLE IF NOT EXISTS agents (
  name VARCHAR(255), identifier VARCHAR(255) NOT NULL, infoClass VARCHAR(255), busyIcon VARCHAR(255),
  clearIcon VARCHAR(255), idleIcon VARCHAR(255), oidBase VARCHAR(255), configViewClass VARCHAR(255),
  extendedConfigViewClass VARCHAR(255), multiAgentOID VARCHAR(255), v2c TINYINT(1) NOT NULL DEFAULT 0
) ENGINE=MyISAM;

-- the agent types the server knows (an agent is classified by the identifier its sysDescr contains)
INSERT INTO agents (name, identifier, infoClass, busyIcon, clearIcon, idleIcon, oidBase, configViewClass, extendedConfigViewClass, multiAgentOID)
  SELECT '7700 Frame Controller', '7700FC', 'com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentQuasariaFrameInfo', 'FrameDetect.png', 'FrameClear.png', 'Frame.png', '1.3.6.1.4.1.6827.10.50', '', '', '' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM agents WHERE identifier = '7700FC');
INSERT INTO agents (name, identifier, infoClass, busyIcon, clearIcon, idleIcon, oidBase, configViewClass, extendedConfigViewClass, multiAgentOID)
  SELECT 'NCP Network Control Panel', 'NCP', 'com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCPInfo', 'NCPUnit.png', 'NCPUnit.png', 'NCPUnit.png', '1.3.6.1.4.1.6827.500.11', '', '', '' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM agents WHERE identifier = 'NCP');
INSERT INTO agents (name, identifier, infoClass, busyIcon, clearIcon, idleIcon, oidBase, configViewClass, extendedConfigViewClass, multiAgentOID)
  SELECT 'MVP Multi-Viewer', 'MVP', 'com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentMVPInfo', 'FrameDetect.png', 'FrameClear.png', 'Frame.png', '1.3.6.1.4.1.6827.50.1', '', '', '' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM agents WHERE identifier = 'MVP');
INSERT INTO agents (name, identifier, infoClass, busyIcon, clearIcon, idleIcon, oidBase, configViewClass, extendedConfigViewClass, multiAgentOID)
  SELECT 'MVP Server', 'MVPServer', 'com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentMVPServerInfo', 'BaseAgentDetect.png', 'BaseAgentClear.png', 'BaseAgent.png', '', '', '', '' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM agents WHERE identifier = 'MVPServer');

CREATE TABLE IF NOT EXISTS agents_third_party (
  name VARCHAR(255), identifier VARCHAR(255) NOT NULL, infoClass VARCHAR(255), busyIcon VARCHAR(255),
  clearIcon VARCHAR(255), idleIcon VARCHAR(255), oidBase VARCHAR(255), configViewClass VARCHAR(255),
  extendedConfigViewClass VARCHAR(255), multiAgentOID VARCHAR(255), v2c TINYINT(1) NOT NULL DEFAULT 0
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS tree_images (imageFileName VARCHAR(255) NOT NULL, image MEDIUMBLOB) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS device_lookup (
  device_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, device_Tag VARCHAR(255) NOT NULL, device_Label VARCHAR(255),
  UNIQUE KEY (device_Tag)
) ENGINE=MyISAM;

-- users, audit, settings
CREATE TABLE IF NOT EXISTS logon (
  username_Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, username VARCHAR(64) NOT NULL, password VARCHAR(64),
  priv_level INT NOT NULL DEFAULT 0, lastread_eventId INT NOT NULL DEFAULT 0, priv_blob BLOB,
  UNIQUE KEY (username)
) ENGINE=MyISAM;

-- the first user, who can do everything: admin, password admin (change it under Tools > Configure users)
INSERT IGNORE INTO logon (username, password, priv_blob) VALUES ('admin', 'admin', '<QuasariaAuthentication> <AuthClass title="Common privileges"> <AuthCategory title="Administration"> <AuthFeature title="Configure Server" grant="true"/> <AuthFeature title="Configure Users" grant="true"/> <AuthFeature title="Purge Alarm Database" grant="true"/> <AuthFeature title="Purge Audit System" grant="true"/> <AuthFeature title="Redundant Server Activation" grant="true"/> <AuthFeature title="Send Message" grant="true"/> <AuthFeature title="Server Properties" grant="true"/> <AuthFeature title="Shutdown Server" grant="true"/> </AuthCategory> <AuthCategory title="Alarm Management"> <AuthFeature title="Configure Alarm Forwarding" grant="true"/> <AuthFeature title="Configure E-mail" grant="true"/> </AuthCategory> </AuthClass> <AuthClass title="Server privileges only"> <AuthCategory title="Administration"> <AuthFeature title="Activate License" grant="true"/> <AuthFeature title="Apply Updates" grant="true"/> <AuthFeature title="Clear Console Window" grant="true"/> <AuthFeature title="Unlock Server (ie. Logon)" grant="true"/> </AuthCategory> </AuthClass> </QuasariaAuthentication>');

CREATE TABLE IF NOT EXISTS auditlog (
  event_ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY, event_datestamp DATE, event_timestamp TIME,
  event_desc VARCHAR(255), event_user VARCHAR(64), event_details TEXT, event_notify TINYINT(1) NOT NULL DEFAULT 0,
  event_notifystring TEXT
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS system_settings (
  Sys_ID INT NOT NULL PRIMARY KEY, Sys_AlertByEmail CHAR(1) NOT NULL DEFAULT 'N',
  Sys_AlertByPopup CHAR(1) NOT NULL DEFAULT 'N', Sys_BackupOnLogCount CHAR(1) NOT NULL DEFAULT 'N',
  Sys_BackupOnLogDate CHAR(1) NOT NULL DEFAULT 'Y', Sys_DatabaseBackup CHAR(1) NOT NULL DEFAULT 'N',
  Sys_DatabaseLogCount INT NOT NULL DEFAULT 100000, Sys_DatabaseLogDate INT NOT NULL DEFAULT 30,
  Sys_LoggerState INT NOT NULL DEFAULT 0, Sys_SmtpAddress VARCHAR(255) NOT NULL DEFAULT '',
  Sys_EmailDelay INT NOT NULL DEFAULT 5, Sys_Product_Version VARCHAR(64) NOT NULL DEFAULT '',
  Sys_BackupDir VARCHAR(255) NOT NULL DEFAULT '', Sys_EmailPersist CHAR(1) NOT NULL DEFAULT 'N',
  Sys_PersistTTL INT NOT NULL DEFAULT 0, Sys_DBAdminLogInfo BLOB, Sys_MVP_Ack CHAR(1) NOT NULL DEFAULT 'N'
) ENGINE=MyISAM;
INSERT IGNORE INTO system_settings (Sys_ID) VALUES (1);

CREATE TABLE IF NOT EXISTS email_addresses (
  addr_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, addr_smtpaddress VARCHAR(255) NOT NULL, addr_info BLOB
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS email_format (DataName VARCHAR(64) NOT NULL, `Index` INT NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS db_backup_info (
  info_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, info_starttime TIME, info_stoptime TIME, info_date DATE,
  info_alarmRecords INT, info_auditRecords INT, info_messages BLOB
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS autoconfig_profiles_load_info (
  event_ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY, event_datestamp DATE, event_timestamp TIME, event_details TEXT
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS client (clientID INT NOT NULL AUTO_INCREMENT PRIMARY KEY) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS trap_forwarding (
  ipaddress VARCHAR(64) NOT NULL, friendlyName VARCHAR(255), port INT NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS summary_alarm_forwarding (
  ipaddress VARCHAR(64) NOT NULL, friendlyName VARCHAR(255), port INT NOT NULL
) ENGINE=MyISAM;

-- configurations, launches, services
CREATE TABLE IF NOT EXISTS configuration (
  configName VARCHAR(255) NOT NULL, configUID VARCHAR(255) NOT NULL, configuration LONGBLOB
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS configuration_group (configGroupName VARCHAR(255) NOT NULL, configGroupUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS configuration_ancestry (
  parentName VARCHAR(255), parentUID VARCHAR(255), childName VARCHAR(255) NOT NULL, childUID VARCHAR(255) NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS launch (
  launchName VARCHAR(255) NOT NULL, launchable TEXT, launchType INT NOT NULL DEFAULT 0, launchUID VARCHAR(255) NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS launch_executables (UID VARCHAR(255) NOT NULL, hostName VARCHAR(255), launchable TEXT) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS launch_group (launchGroupName VARCHAR(255) NOT NULL, launchGroupUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS launch_ancestry (
  parentName VARCHAR(255), parentUID VARCHAR(255), childName VARCHAR(255) NOT NULL, childUID VARCHAR(255) NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS gfx_views (UID VARCHAR(255) NOT NULL, Name VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS service (serviceName VARCHAR(255) NOT NULL, serviceHashCodeString VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS service_hardware (
  serviceName VARCHAR(255) NOT NULL, hostIp VARCHAR(64), oid VARCHAR(255), slot INT, slotInstance INT,
  cardLabel VARCHAR(255), cardShortLabel VARCHAR(255), instanceLabel VARCHAR(255), agentIdentifier VARCHAR(255),
  cardClass VARCHAR(255), instanceClass VARCHAR(255)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS service_configs (
  serviceHashCodeString VARCHAR(128) NOT NULL, configUID VARCHAR(128) NOT NULL,
  PRIMARY KEY (serviceHashCodeString, configUID)
) ENGINE=MyISAM;

-- monitor grids and user restrictions
CREATE TABLE IF NOT EXISTS monitor_grids (GridID INT NOT NULL AUTO_INCREMENT PRIMARY KEY, gridName VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS monitor_grid_restriction (gridID INT NOT NULL, userID INT NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS monitor_cells (gridname VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS monitor_gridheaders (gridheader_gridname VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS monitor_gridservices (
  gridservice_gridname VARCHAR(255) NOT NULL, GridService_ServiceName VARCHAR(255) NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS user_component_restriction (
  UserID INT NOT NULL, Type VARCHAR(255) NOT NULL, Identifier VARCHAR(255) NOT NULL
) ENGINE=MyISAM;

-- macros
CREATE TABLE IF NOT EXISTS macro (uid VARCHAR(255) NOT NULL PRIMARY KEY, name VARCHAR(255), macroToken VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS macro_attribute (uid VARCHAR(255) NOT NULL, attToken VARCHAR(255) NOT NULL, attValue TEXT) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS macro_containment (
  uid_parent VARCHAR(255) NOT NULL, uid_child VARCHAR(255) NOT NULL, macro_index INT NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS macro_group (macroGroupUID VARCHAR(255) NOT NULL, macroGroupName VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS macro_ancestry (parentUID VARCHAR(255), childUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

-- MIB control sets
CREATE TABLE IF NOT EXISTS mib_control_set (
  UID VARCHAR(255) NOT NULL, Name VARCHAR(255), ReadCommunity VARCHAR(64), WriteCommunity VARCHAR(64), Ip VARCHAR(64)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mib_control_set_group (UID VARCHAR(255) NOT NULL, Name VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mib_control_set_ancestry (
  ParentUID VARCHAR(255), ParentType VARCHAR(255), ChildUID VARCHAR(255) NOT NULL, ChildType VARCHAR(255) NOT NULL
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mib_control (
  UID VARCHAR(255) NOT NULL, Name VARCHAR(255), OID VARCHAR(255), Description TEXT, Type VARCHAR(64), SetIndex INT
) ENGINE=MyISAM;

-- crosspoints and DVLs
CREATE TABLE IF NOT EXISTS crosspoint (
  uid VARCHAR(255) NOT NULL, crosspointName VARCHAR(255), crosspointRouterType VARCHAR(255),
  crosspointRouterIdentifier VARCHAR(255), crosspointRouterOutput VARCHAR(255), crosspointRouterInput VARCHAR(255),
  crosspointLabelTracked VARCHAR(5)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS crosspoint_group (uid VARCHAR(255) NOT NULL, crosspointGroupName VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS crosspoint_ancestry (parentUID VARCHAR(255), childUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mvpdvl (
  UID VARCHAR(255) NOT NULL, mvpDvlName VARCHAR(255), mvpServerHostIP VARCHAR(64), mvpLayoutName VARCHAR(255),
  mvpLayoutDisplay INT, mvpLayoutMapping TEXT
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mvpdvl_hardware (UID VARCHAR(255) NOT NULL, Type VARCHAR(255), Identifier VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mvpdvl_crosspoints (UID VARCHAR(255) NOT NULL, Type VARCHAR(255), Identifier VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mvpdvl_group (UID VARCHAR(255) NOT NULL, mvpDvlGroupName VARCHAR(255)) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS mvpdvl_ancestry (parentUID VARCHAR(255), childUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

-- NCP panels
CREATE TABLE IF NOT EXISTS ncp_quick_access_actions (
  ncp_IP VARCHAR(64) NOT NULL, quickAccessButton_ID INT NOT NULL, frame_IP VARCHAR(64), slot INT,
  parameter_OID VARCHAR(255), parameterValue INT, parameterValueUsed TINYINT(1), parameterState INT,
  parameterEncoder INT
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS ncp_assigned_hwconfig (ncpIP VARCHAR(64) NOT NULL, configUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS ncp_services (ncpIP VARCHAR(64) NOT NULL, ServiceUID VARCHAR(255) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS ncp_manual_ip (ncpIP VARCHAR(64) NOT NULL, manualIP VARCHAR(64) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS ncp_startup (ncpIP VARCHAR(64) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS ncp_view_driver (clientID INT NOT NULL, ncpIP VARCHAR(64) NOT NULL) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS ncp_flicker (
  ncpIP VARCHAR(64) NOT NULL, agentIP VARCHAR(64), slot INT, instance INT, rate INT, mode INT,
  clearFlicker VARCHAR(5), buttonsToFlicker VARCHAR(255)
) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS product_masks (NCPIP VARCHAR(64) NOT NULL, IP VARCHAR(64) NOT NULL, slot INT) ENGINE=MyISAM;

CREATE TABLE IF NOT EXISTS frame_masks (NCP_IP VARCHAR(64) NOT NULL, IP VARCHAR(64) NOT NULL) ENGINE=MyISAM;
