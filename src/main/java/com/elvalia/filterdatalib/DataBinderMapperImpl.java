package com.elvalia.filterdatalib;

import androidx.databinding.MergedDataBinderMapper;

/** This module has no data-binding layouts: its mapper maps none. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
