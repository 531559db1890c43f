package com.torlelor.sl.domain;

/** Marks the program's classes: its class loader finds the resources bundled with them */
public class Application {
}
