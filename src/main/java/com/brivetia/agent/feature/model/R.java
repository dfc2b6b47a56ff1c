package com.brivetia.agent.feature.model;

public final class R {
  private R() {
  }
}
