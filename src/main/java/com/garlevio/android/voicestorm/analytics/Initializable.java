package com.garlevio.android.voicestorm.analytics;

/**
 * An object that requires dynamic initialization.
 */
public interface Initializable {

  /**
   * Initializes this object, must be called before use.
   */
  void initialize();

}
