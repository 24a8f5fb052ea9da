/*
 * Three dial face shapes, selected by constant name.
 */
package com.lanvorio.ext;

/**
 * 仪表盘的表盘样式：整圆、半圆、小于半圆
 */
public enum DialType {
	All, Half, Less
}
