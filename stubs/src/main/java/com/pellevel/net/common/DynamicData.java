package com.pellevel.net.common;

/**
 * Stand-in for the viewer-side host library's live value of a point: value AV and status AS.
 */
public interface DynamicData {

	double getAV();

	short getAS();
}
