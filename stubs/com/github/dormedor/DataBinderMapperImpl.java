/*
 * Stand-in for the pay and sign-in libraries' data-binding mapper (com.github.dormedor, which can't
 * be had here): they bring no layouts into this program.
 */
package com.github.dormedor;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
