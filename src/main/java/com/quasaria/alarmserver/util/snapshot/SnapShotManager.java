package com.quasaria.alarmserver.util.snapshot;

import com.quasaria.alarmserver.mysql.BackupException;
import com.quasaria.prod.util.snapshot.SnapShotCreationException;
import com.quasaria.prod.util.snapshot.SnapShotCreationListener;
import com.quasaria.prod.util.snapshot.SnapshotCreator;

import java.io.File;
import java.util.Date;

/**
 * All snapshots and backups are driven by this one config. It is read on every call, so setter
 * changes take effect at the next snapshot.
 */
public class SnapShotManager {

  private SnapShotConfig snapShotConfig;

  public SnapShotManager( SnapShotConfig snapShotConfig ) {
    this.snapShotConfig = snapShotConfig;

  }

  public void takeSnapShot() throws SnapShotCreationException {
    takeSnapShot( null );
  }

  /**
   * Will take the snapshot using the configs supplied to this manager. The supplied
   * listener will be notified when the snapshot is created. The snapshot will be taken on the
   * current thread, so this method will not return before the snapshot has been created.
   *
   * @param listener
   *          may be null. If null then the snapshot is taken without feedback.
   *
   */
  public void takeSnapShot( SnapShotCreationListener listener ) throws SnapShotCreationException {
    takeSnapShot( listener, false );
  }

  /**
   * Will take the snapshot using the configs supplied to this manager. The supplied
   * listener will be notified when the snapshot is created.
   *
   * @param listener
   *          may be null. If null then the snapshot is taken without feedback.
   * @param startAsSeparateThread
   *          true if a separate thread is to be used to take the SnapShot. This method will return
   *          immediately if it is.
   */
  public void takeSnapShot( final SnapShotCreationListener listener, boolean startAsSeparateThread )
      throws SnapShotCreationException {
    // On a separate thread, a failure is only printed and reported to the listener. The caller
    // never receives the exception.
    if ( startAsSeparateThread ) {
      Thread thread = new Thread( "SnapShotManager: SnapShot taking thread" ) {

        public void run() {
          try {
            doTakeSnapShot( listener );
          } catch ( SnapShotCreationException e ) {
            e.printStackTrace();
          }
        }
      };

      thread.start();
    } else {
      doTakeSnapShot( listener );
    }

  }

  private void doTakeSnapShot( SnapShotCreationListener listener ) throws SnapShotCreationException {
    try {
      // A new creator is made for each call, so filters and listeners don't carry over between
      // snapshots.
      SnapshotCreator snapShotCreator = new SnapshotCreator();
      if ( snapShotConfig.getFilter() != null ) {
        snapShotCreator.setFilter( snapShotConfig.getFilter() );
      }

      if ( listener != null ) {
        snapShotCreator.addSnapShotListener( listener );
      }

      snapShotCreator.createSnapShot( snapShotConfig.getTargetDir(), snapShotConfig
          .getSnapShotDir(), snapShotConfig.getSnapShotName() );

      // Reached only on success. On failure the creator is dropped with the listener still
      // registered.
      if ( listener != null ) {
        snapShotCreator.removeSnapShotListener( listener );
      }
    } catch ( Exception ex ) {
      // The creator has already told its listener of a SnapShotCreationException.
      if ( listener != null && !( ex instanceof SnapShotCreationException ) ) {
        listener.snapshotFailed( ex.toString() );
      }
      throw new SnapShotCreationException( ex.toString() );
    }
  }

  /**
   * Gets the file for the snapshot.
   *
   */
  public File getSnapShotFile() {
    String snapshotPath = snapShotConfig.getSnapShotPath();
    File snapshotFile = new File( snapshotPath );

    return snapshotFile;
  }

  /**
   * Will create a backup snap shot according to the configs supplied to this manager instance
   */
  public void makeBackup() throws BackupException {
    // Returns quietly when backups are turned off.
    if ( !snapShotConfig.isBackupRequired() ) {
      return;
    }

    String toBackup = snapShotConfig.getTargetDir();

    Date today = new Date( System.currentTimeMillis() );

    // The backup folder is named from Date.toString() with each ':' turned into '_', since some
    // file systems reject colons. Two backups in the same second share a folder.
    String toBackupTo = new StringBuffer().append( snapShotConfig.getBackupDir() ).append(
        File.separator ).append( today.toString().replace( ':', '_' ) ).toString();

    File backupFolder = new File( toBackupTo );
    // Also creates any missing parent directories.
    backupFolder.mkdirs();

    SnapshotCreator snapShotCreator = new SnapshotCreator();
    try {
      snapShotCreator.createSnapShot( toBackup, toBackupTo, snapShotConfig.getBackupName() );
    } catch ( SnapShotCreationException ssce ) {
      throw new BackupException( ssce.toString() );
    }
  }

}
