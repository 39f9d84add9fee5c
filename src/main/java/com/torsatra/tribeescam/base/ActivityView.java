package com.torsatra.tribeescam.base;

public interface ActivityView {
}
