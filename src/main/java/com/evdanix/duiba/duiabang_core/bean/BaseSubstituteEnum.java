package com.evdanix.duiba.duiabang_core.bean;

/** The placeholders a screen shows over its content instead of data. */
public enum BaseSubstituteEnum {
    noNet, loading, dataEmpty, loadingFail
}
