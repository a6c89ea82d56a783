/*
 * Declares two int constants for other code to read, with no logic.
 */
package app.resources2;

/**
 * Resource ids.
 */
public final class IdResources {
  public static final int firstResId = 0x7f0a0002;

  public static final int secondResId = 0x7f0a0019;
}
