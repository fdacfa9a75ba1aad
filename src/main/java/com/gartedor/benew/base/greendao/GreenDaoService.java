/*
 * Wraps one greenDAO DAO for entity type T and key type K and exposes its plain writes; subclasses
 * reach the DAO through mDao.
 */
package com.gartedor.benew.base.greendao;

import org.greenrobot.greendao.AbstractDao;

/**
 * 对一个greenDAO DAO的基本写操作
 */
public class GreenDaoService<T, K> {

    protected AbstractDao<T, K> mDao;

    public GreenDaoService(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    public void update(T item) {
        // The row to change is found by the entity's primary key.
        mDao.update(item);
    }

    /**
     * 主键已存在时替换，否则插入
     */
    public void saveOrUpdate(T item) {
        mDao.insertOrReplace(item);
    }
}
