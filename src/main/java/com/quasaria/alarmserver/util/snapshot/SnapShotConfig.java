/*
 * Mutable bean with the names and directories a snapshot run needs: the target directory to
 * capture, where the snapshot goes, an optional filter, and whether and where a dated backup is
 * made. Fields start null or false until their setters run. The snapshot manager reads these
 * values at each call, so changes after construction take effect on the next snapshot.
 */
package com.quasaria.alarmserver.util.snapshot;

import com.quasaria.prod.util.snapshot.ISnapShotFilter;

import java.io.File;

public class SnapShotConfig {
  private String snapShotName;

  private String snapShotDir;

  private String targetDir;

  private String backupName;

  private String backupDir;

  /**
   * Defaults to false, in which case backup directory and name are never used.
   */
  private boolean isBackupRequired;

  /**
   * When null, the snapshot is created without a filter.
   */
  private ISnapShotFilter filter;

  public String getBackupDir() {
    return backupDir;
  }
  public void setBackupDir( String backupDir ) {
    this.backupDir = backupDir;
  }
  public String getBackupName() {
    return backupName;
  }
  public void setBackupName( String backupName ) {
    this.backupName = backupName;
  }
  public boolean isBackupRequired() {
    return isBackupRequired;
  }
  public void setBackupRequired( boolean isBackupRequired ) {
    this.isBackupRequired = isBackupRequired;
  }
  public String getSnapShotDir() {
    return snapShotDir;
  }
  public void setSnapShotDir( String snapShotDir ) {
    this.snapShotDir = snapShotDir;
  }
  public String getSnapShotName() {
    return snapShotName;
  }
  public void setSnapShotName( String snapShotName ) {
    this.snapShotName = snapShotName;
  }
  public String getTargetDir() {
    return targetDir;
  }
  public void setTargetDir( String targetDir ) {
    this.targetDir = targetDir;
  }

  /**
   * Returns the path of the file representing the snapshot file represented by these configs.
   */
  public String getSnapShotPath() {
    // Joins with the platform separator: dir "/var/snap" and name "alarms.zip" give
    // "/var/snap/alarms.zip" on Unix. An unset field appears as the text "null".
    return new StringBuffer().append( getSnapShotDir() ).append( File.separator )
        .append( getSnapShotName() ).toString();

  }

  public ISnapShotFilter getFilter() {
    return filter;
  }

  public void setFilter( ISnapShotFilter filter ) {
    this.filter = filter;
  }
}
