/*
 * Enum singleton that creates each store service implementation lazily, on first request, and then
 * returns that same cached instance. Each getter uses double-checked locking: it reads its
 * volatile field without a lock, and only when the field is null does it synchronize on that
 * service's own AtomicBoolean and check again before constructing. Every service has its own lock
 * object, so building one service never waits on another. No getter calls another, so they can be
 * called in any order and from any thread.
 */
package com.nd.android.storesdk;

import com.nd.android.storesdk.dao.ConfigService;
import com.nd.android.storesdk.service.IAddressService;
import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.android.storesdk.service.ICategoryService;
import com.nd.android.storesdk.service.IConfigService;
import com.nd.android.storesdk.service.IContactService;
import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.android.storesdk.service.IGoodsService;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.android.storesdk.service.ILogisticService;
import com.nd.android.storesdk.service.IOrderPrivacyService;
import com.nd.android.storesdk.service.IOrdersService;
import com.nd.android.storesdk.service.IPayService;
import com.nd.android.storesdk.service.IRemindListService;
import com.nd.android.storesdk.service.ISecondKillService;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.android.storesdk.service.impl.AddressService;
import com.nd.android.storesdk.service.impl.AfterSaleService;
import com.nd.android.storesdk.service.impl.CategoryService;
import com.nd.android.storesdk.service.impl.ContactService;
import com.nd.android.storesdk.service.impl.DeliveryService;
import com.nd.android.storesdk.service.impl.GoodsService;
import com.nd.android.storesdk.service.impl.LogisticService;
import com.nd.android.storesdk.service.impl.OrderPrivacyService;
import com.nd.android.storesdk.service.impl.OrdersService;
import com.nd.android.storesdk.service.impl.PayService;
import com.nd.android.storesdk.service.impl.RemindListService;
import com.nd.android.storesdk.service.impl.SecondKillService;
import com.nd.android.storesdk.service.impl.SelfTakesService;
import com.nd.android.storesdk.service.impl.ShoppingCartService;
import com.nd.android.storesdk.service.impl.TagsService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service 对象工厂类
 */
public enum ServiceFactory {
    INSTANCE;

    /**
     * These fields are volatile so that a thread that sees a non-null reference on the unlocked
     * first check also sees a fully constructed object.
     */
    private volatile IGoodsService mIGoodsService;
    private volatile IPayService mIPayService;
    private volatile IAddressService mIAddressService;
    private volatile ICategoryService mICategoryService;
    private volatile IOrdersService mIOrdersService;
    private volatile IConfigService mConfigService;
    private volatile IDeliveryService mIDeliveryService;
    private volatile IShoppingCartService mIShoppingCartService;
    private volatile IGoodsTagsService mIGoodsTagsService;
    private volatile IContactService mIContactsService;
    private volatile ISelfTakesService mISelfTakesService;
    private volatile IAfterSaleService mIAfterSaleService;
    private volatile IOrderPrivacyService mOrderPrivacyService;
    private volatile ILogisticService mLogisticService;
    private volatile IRemindListService mRemindListService;
    private volatile ISecondKillService mSecondKillService;

    /**
     * These flags serve only as monitors for the matching getters; no code here reads or changes
     * their boolean values.
     */
    private final AtomicBoolean mGoodsFlag = new AtomicBoolean();
    private final AtomicBoolean mOrdersFlag = new AtomicBoolean();
    private final AtomicBoolean mPayFlag = new AtomicBoolean();
    private final AtomicBoolean mAddressFlag = new AtomicBoolean();
    private final AtomicBoolean mCategoryFlag = new AtomicBoolean();
    private final AtomicBoolean mDeliveryFlag = new AtomicBoolean();
    private final AtomicBoolean mShoppingCartFlag = new AtomicBoolean();
    private final AtomicBoolean mGoodsTagsFlag = new AtomicBoolean();
    private final AtomicBoolean mContactsTagsFlag = new AtomicBoolean();
    private final AtomicBoolean mSelfTakeFlag = new AtomicBoolean();
    private final AtomicBoolean mAfterSaleFlag = new AtomicBoolean();
    private final AtomicBoolean mOrderPrivacyFlag = new AtomicBoolean();
    private final AtomicBoolean mLogisticFlag = new AtomicBoolean();
    private final AtomicBoolean mRemindFlag = new AtomicBoolean();
    private final AtomicBoolean mSecondKillFlag = new AtomicBoolean();
    private final AtomicBoolean mConfigFlag = new AtomicBoolean();

    ServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取商品服务
     */
    public IGoodsService getGoodsService() {
        // The fast path: once the service exists, callers return it without taking any lock.
        if (mIGoodsService == null) {
            synchronized (mGoodsFlag) {
                // The second check is needed because another thread may have created the service
                // while this one waited for the lock; without it, a second GoodsService would
                // replace the first.
                if (mIGoodsService == null) {
                    mIGoodsService = new GoodsService();
                }
            }
        }
        // Every caller after the first gets this one shared instance.
        return mIGoodsService;
    }

    /**
     * 获取订单服务
     */
    public IOrdersService getOrdersService() {
        // Same double-checked pattern, guarded by mOrdersFlag.
        if (mIOrdersService == null) {
            synchronized (mOrdersFlag) {
                if (mIOrdersService == null) {
                    mIOrdersService = new OrdersService();
                }
            }
        }
        return mIOrdersService;
    }

    /**
     * 获取支付服务
     */
    public IPayService getPayService() {
        // Locks on mPayFlag, so this never contends with the goods or orders getters.
        if (mIPayService == null) {
            synchronized (mPayFlag) {
                if (mIPayService == null) {
                    mIPayService = new PayService();
                }
            }
        }
        return mIPayService;
    }

    /**
     * 收货人（地址）服务
     */
    public IAddressService getAddressService() {
        // Builds AddressService under mAddressFlag.
        if (mIAddressService == null) {
            synchronized (mAddressFlag) {
                if (mIAddressService == null) {
                    mIAddressService = new AddressService();
                }
            }
        }
        return mIAddressService;
    }

    /**
     * 获取分类服务
     */
    public ICategoryService getCategoryService() {
        // Builds CategoryService under mCategoryFlag.
        if (mICategoryService == null) {
            synchronized (mCategoryFlag) {
                if (mICategoryService == null) {
                    mICategoryService = new CategoryService();
                }
            }
        }
        return mICategoryService;
    }

    /**
     * 获取配送方式服务
     */
    public IDeliveryService getDeliveryService() {
        // Builds DeliveryService under mDeliveryFlag.
        if (mIDeliveryService == null) {
            synchronized (mDeliveryFlag) {
                if (mIDeliveryService == null) {
                    mIDeliveryService = new DeliveryService();
                }
            }
        }
        return mIDeliveryService;
    }


    /**
     * 获取预约单相关服务
     */
    public IRemindListService getRemindService() {
        // The method is named getRemindService, but it caches a RemindListService guarded by
        // mRemindFlag.
        if (mRemindListService == null) {
            synchronized (mRemindFlag) {
                if (mRemindListService == null) {
                    mRemindListService = new RemindListService();
                }
            }
        }
        return mRemindListService;
    }

    /**
     * 获取秒杀活动相关服务
     */
    public ISecondKillService getSecondKillService(){
        // Builds SecondKillService under mSecondKillFlag with the same recheck inside the lock.
        if(mSecondKillService == null){
            synchronized (mSecondKillFlag){
                if (mSecondKillService == null){
                    mSecondKillService = new SecondKillService();
                }
            }
        }
        return mSecondKillService;
    }

    /**
     * 获取购物车服务
     */
    public IShoppingCartService getShoppingCartService() {
        // Builds ShoppingCartService under mShoppingCartFlag.
        if (mIShoppingCartService == null) {
            synchronized (mShoppingCartFlag) {
                if (mIShoppingCartService == null) {
                    mIShoppingCartService = new ShoppingCartService();
                }
            }
        }
        return mIShoppingCartService;
    }

    /**
     * 获取商品标签相关服务
     */
    public IGoodsTagsService getGoodsTagsService() {
        // The implementation here is TagsService, even though the field and method are named for
        // goods tags.
        if (mIGoodsTagsService == null) {
            synchronized (mGoodsTagsFlag) {
                if (mIGoodsTagsService == null) {
                    mIGoodsTagsService = new TagsService();
                }
            }
        }
        return mIGoodsTagsService;
    }

    /**
     * 通讯录相关服务
     */
    public IContactService getContactsService() {
        // The contacts service is guarded by mContactsTagsFlag, which no other getter uses despite
        // its name.
        if (mIContactsService == null) {
            synchronized (mContactsTagsFlag) {
                if (mIContactsService == null) {
                    mIContactsService = new ContactService();
                }
            }
        }
        return mIContactsService;
    }

    /**
     * 获取上门自提相关服务
     */
    public ISelfTakesService getSelfTakeService() {
        // Builds SelfTakesService under mSelfTakeFlag.
        if (mISelfTakesService == null) {
            synchronized (mSelfTakeFlag) {
                if (mISelfTakesService == null) {
                    mISelfTakesService = new SelfTakesService();
                }
            }
        }
        return mISelfTakesService;
    }

    /**
     * 获取售后服务
     */
    public IAfterSaleService getAfterSaleService() {
        // Builds AfterSaleService under mAfterSaleFlag.
        if (mIAfterSaleService == null) {
            synchronized (mAfterSaleFlag) {
                if (mIAfterSaleService == null) {
                    mIAfterSaleService = new AfterSaleService();
                }
            }
        }
        return mIAfterSaleService;
    }

    /**
     * 获取订单相关的隐私服务
     */
    public IOrderPrivacyService getOrderPrivacyService() {
        // Builds OrderPrivacyService under mOrderPrivacyFlag.
        if (mOrderPrivacyService == null) {
            synchronized (mOrderPrivacyFlag) {
                if (mOrderPrivacyService == null) {
                    mOrderPrivacyService = new OrderPrivacyService();
                }
            }
        }
        return mOrderPrivacyService;
    }

    /**
     * 物流追踪相关服务
     */
    public ILogisticService getLogisticService() {
        // Builds LogisticService under mLogisticFlag.
        if (mLogisticService == null) {
            synchronized (mLogisticFlag) {
                if (mLogisticService == null) {
                    mLogisticService = new LogisticService();
                }
            }
        }
        return mLogisticService;
    }

    public IConfigService getConfigService() {
        // Unlike the other getters, this one builds ConfigService from the dao package, guarded by
        // mConfigFlag.
        if (mConfigService == null) {
            synchronized (mConfigFlag) {
                if (mConfigService == null) {
                    mConfigService = new ConfigService();
                }
            }
        }
        return mConfigService;
    }

}
