package com.torvario;

public final class R {
  private R() {}
}
