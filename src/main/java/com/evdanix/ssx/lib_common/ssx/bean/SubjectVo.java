/*
 * A subject's id and name, both kept as text. It is Serializable, so it can be put in a Bundle or
 * Intent.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;

public class SubjectVo implements Serializable {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
