/*
 * Abstract base that repository classes extend; its constructor branch never runs at run time.
 */
package com.nd.sdp.social3.conference.repository;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @describe 仓库的基类。
 */
public abstract class Repository {

    public Repository(){
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
}
