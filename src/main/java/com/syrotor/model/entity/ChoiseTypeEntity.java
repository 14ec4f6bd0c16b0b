/*
 * Holds four SnsDictEntity selections in a serializable bean whose accessors pass references
 * through unchanged.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class ChoiseTypeEntity implements Serializable {

	private static final long serialVersionUID = 6106807353250460894L;
	
	/**
	 * Fields have package access, so classes in this package can read or write them without the
	 * accessors.
	 */
	SnsDictEntity sns00;

    SnsDictEntity sns01;
    
    SnsDictEntity sns02;
    
    SnsDictEntity sns03;

    public SnsDictEntity getsns03() {
        return sns03;
    }

    public void setsns03(SnsDictEntity sns03) {
        this.sns03 = sns03;
    }

    public SnsDictEntity getsns00() {
        return sns00;
    }

    /**
     * Stores the given reference as is; passing null clears the slot.
     */
    public void setsns00(SnsDictEntity sns) {
        this.sns00 = sns;
    }

    public SnsDictEntity getsns01() {
        return sns01;
    }

    public void setsns01(SnsDictEntity sns01) {
        this.sns01 = sns01;
    }

    public SnsDictEntity getsns02() {
        return sns02;
    }

    public void setsns02(SnsDictEntity sns02) {
        this.sns02 = sns02;
    }

}
