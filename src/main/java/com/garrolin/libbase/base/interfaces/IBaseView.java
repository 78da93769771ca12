package com.garrolin.libbase.base.interfaces;

/**
 * A screen that a presenter drives.
 */
public interface IBaseView {
}
