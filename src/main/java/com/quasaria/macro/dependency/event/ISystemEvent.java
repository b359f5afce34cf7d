/*
 * Describes a system event that may correspond to a feature, and that gives a description string.
 */
package com.quasaria.macro.dependency.event;

import com.quasaria.dependency.feature.IFeature;

public interface ISystemEvent {

	public boolean correspondsToFeature();

	public IFeature getCorrespondingFeature();

	public String getDescription();
}
