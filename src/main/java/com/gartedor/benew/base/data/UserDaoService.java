/*
 * greenDAO service for UserModel whose update forces a fixed id and delegates to saveOrUpdate, so
 * it inserts the row when absent.
 */
package com.gartedor.benew.base.data;

import cn.gartedor.benew.greendao.db.dao.UserModelDao;
import cn.gartedor.benew.greendao.db.model.UserModel;

import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.greendao.GreenDaoService;

/**
 * <pre>
 *     user表在整个app中只有1份对象，所以更新时固定使用同一个id。
 * </pre>
 */
public class UserDaoService extends GreenDaoService<UserModel, Long> {

    public UserDaoService(UserModelDao dao) {
        super(dao);
    }

    @Override
    public void update(final UserModel item) {
        // Overwrites whatever id the caller set on the passed model.
        item.setId (AcountUtil.USER_MODEL_ID);
        super.saveOrUpdate (item);
    }
}
