/*
 * The type an observer implements to register with addHardwareGraphListener; HardwareGraphAdapter
 * gives it empty defaults.
 */
package com.quasaria.prod.model;

public interface HardwareGraphListener extends HardwareGraphEventInterface {
}
