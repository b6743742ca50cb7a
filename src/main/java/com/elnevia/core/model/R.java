package com.elnevia.core.model;

public final class R {
  private R() { }
}
