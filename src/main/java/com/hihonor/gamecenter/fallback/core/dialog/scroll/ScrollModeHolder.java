/*
 * Maps the static mode field to a scroll mode: 0 gives 1, 1 gives 2, 2 gives 3 and any other value
 * gives 1.
 */
package com.hihonor.gamecenter.fallback.core.dialog.scroll;

import org.jetbrains.annotations.NotNull;

public final class ScrollModeHolder {

  private static int mode;
  @NotNull
  public static final ScrollModeHolder INSTANCE = new ScrollModeHolder();


  private ScrollModeHolder() {
  }

  public final int getMode() {

    if (mode == 0) {
      return 1;
    }
    if (mode == 1) {
      return 2;
    }

    return mode != 2 ? 1 : 3;
  }
}
