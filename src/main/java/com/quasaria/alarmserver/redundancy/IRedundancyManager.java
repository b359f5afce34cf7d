package com.quasaria.alarmserver.redundancy;

import com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressListener;
import com.quasaria.alarmserver.redundancy.transition.demotion.RedundancyDemotionException;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressListener;
import com.quasaria.alarmserver.redundancy.transition.promotion.RedundancyPromotionException;
import com.quasaria.alarmserver.redundancy.transition.recovery.RecoveryProgressListener;
import com.quasaria.alarmserver.redundancy.transition.redirection.RedirectionProgressListener;
import com.quasaria.alarmserver.redundancy.transition.startup.StartupProgressListener;

/**
 * <p>IRedundancyManager interface.</p>
 */
public interface IRedundancyManager {

  /**
   * <p>addRedundancyStatusChangeListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.RedundancyStatusChangeListener} object.
   */
  void addRedundancyStatusChangeListener(RedundancyStatusChangeListener listener);

  /**
   * <p>removeRedundancyStatusChangeListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.RedundancyStatusChangeListener} object.
   */
  void removeRedundancyStatusChangeListener(RedundancyStatusChangeListener listener);

  /**
   * <p>addStartupProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.startup.StartupProgressListener} object.
   */
  void addStartupProgressListener(StartupProgressListener listener);

  /**
   * <p>removeStartupProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.startup.StartupProgressListener} object.
   */
  void removeStartupProgressListener(StartupProgressListener listener);

  /**
   * <p>addPromotionProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressListener} object.
   */
  void addPromotionProgressListener(PromotionProgressListener listener);

  /**
   * <p>removePromotionProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressListener} object.
   */
  void removePromotionProgressListener(PromotionProgressListener listener);

  /**
   * <p>addDemotionProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressListener} object.
   */
  void addDemotionProgressListener(DemotionProgressListener listener);

  /**
   * <p>removeDemotionProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressListener} object.
   */
  void removeDemotionProgressListener(DemotionProgressListener listener);

  /**
   * <p>addRedirectionProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.redirection.RedirectionProgressListener} object.
   */
  void addRedirectionProgressListener(RedirectionProgressListener listener);

  /**
   * <p>removeRedirectionProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.redirection.RedirectionProgressListener} object.
   */
  void removeRedirectionProgressListener(RedirectionProgressListener listener);

  /**
   * <p>addRecoveryProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.recovery.RecoveryProgressListener} object.
   */
  void addRecoveryProgressListener(RecoveryProgressListener listener);

  /**
   * <p>removeRecoveryProgressListener.</p>
   *
   * @param listener a {@link com.quasaria.alarmserver.redundancy.transition.recovery.RecoveryProgressListener} object.
   */
  void removeRecoveryProgressListener(RecoveryProgressListener listener);

  /**
   * <p>init.</p>
   */
  void init();

  /**
   * <p>startup.</p>
   *
   * @throws com.quasaria.alarmserver.redundancy.RedundancyStartupException if any.
   */
  void startup() throws RedundancyStartupException;

  /**
   * <p>shutdown.</p>
   *
   * @throws java.lang.Exception if any.
   */
  void shutdown() throws Exception;

  /**
   * <p>usurpMastery.</p>
   *
   * @param progressListener a {@link com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressListener} object.
   * @throws com.quasaria.alarmserver.redundancy.transition.promotion.RedundancyPromotionException if any.
   */
  void usurpMastery(PromotionProgressListener progressListener) throws RedundancyPromotionException;

  /**
   * <p>usurpMastery.</p>
   *
   * @throws com.quasaria.alarmserver.redundancy.transition.promotion.RedundancyPromotionException if any.
   */
  void usurpMastery() throws RedundancyPromotionException;

  /**
   * <p>abdicateMastery.</p>
   *
   * @param progressListener a {@link com.quasaria.alarmserver.redundancy.transition.demotion.DemotionProgressListener} object.
   * @throws com.quasaria.alarmserver.redundancy.transition.demotion.RedundancyDemotionException if any.
   */
  void abdicateMastery(DemotionProgressListener progressListener) throws RedundancyDemotionException;

  /**
   * <p>abdicateMastery.</p>
   *
   * @throws com.quasaria.alarmserver.redundancy.transition.demotion.RedundancyDemotionException if any.
   */
  void abdicateMastery() throws RedundancyDemotionException;
}
