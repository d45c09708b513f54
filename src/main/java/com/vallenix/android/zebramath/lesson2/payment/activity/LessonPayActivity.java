/*
 * Runs the checkout screen for one lesson enrollment: it shows the price, gifts, delivery address
 * and coupons, lets the user pick a payment channel, and places the order. initArgs resolves the
 * lesson, enrollment and specification from intent extras and the shared section cache; onCreate
 * then wires the header, the channel list, the default-address request and a coupon refresh, and
 * each of these ends in updatePriceView and refreshUi. A purchase reloads the sections, reruns
 * initArgs, and then stops as sold out, treats the lesson as already paid, or submits the order
 * through onSectionsFailedFallback. The LessonPayHelper callback either re-enables the purchase
 * button or calls onPaySuccess, which updates the cache, sends a broadcast and opens a success
 * screen. The chosen channel and gift items are saved to instance state and restored by initArgs.
 */
package com.vallenix.android.zebramath.lesson2.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.zebramath.base.BaseActivity;
import com.vallenix.android.zebramath.coupon.data.Coupon;
import com.vallenix.android.zebramath.lesson2.lesson.activity.LessonGiftPackageDetailActivity;
import com.vallenix.android.zebramath.lesson2.lesson.api.LessonApi;
import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.GiftPackage;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.LessonLevelInfo;
import com.vallenix.android.zebramath.lesson2.lesson.data.Section;
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification;
import com.vallenix.android.zebramath.lesson2.lesson.utils.LessonSaleUtils;
import com.vallenix.android.zebramath.lesson2.payment.ui.LessonPayHeaderView;
import com.vallenix.android.zebramath.lesson2.payment.ui.PaymentChannelAdapterItem;
import com.vallenix.android.zebramath.lesson2.ui.navibar.TitleBar;
import com.vallenix.android.zebramath.logistics.activity.AddressArgs;
import com.vallenix.android.zebramath.logistics.activity.EditAddressActivity;
import com.vallenix.android.zebramath.logistics.api.AddressApi;
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;
import com.vallenix.android.zebramath.logistics.viewmodel.AddressViewModel;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.progress.ui.ProgressView;
import com.zensazo.android.common.ui.list.ListDivider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import unnamed.FrogEvents;
import unnamed.PayChannelConfig;
import unnamed.LessonPayHelper;
import unnamed.LessonIntents;
import unnamed.AddressListFragment;
import unnamed.AddressViewModelProvider;
import unnamed.DeliveryAddressCallback;
import unnamed.ShareConfig;
import unnamed.DecimalFormatter;
import unnamed.StringPair;
import unnamed.AppHelper;
import unnamed.BasePage;
import unnamed.NetworkUtils2;
import unnamed.ViewUtils4;
import unnamed.BroadcastRegistry;
import unnamed.DialogCancelIntent;
import unnamed.InjectView;
import unnamed.JsonUtils2;
import unnamed.ApiCallback2;
import unnamed.ProgressDialogFragment;
import unnamed.Toaster;
import unnamed.DividedListAdapter;
import unnamed.CollectionUtils2;
import unnamed.DateUtils2;
import unnamed.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import unnamed.CouponHelper;
import unnamed.CouponSelectFragment;
import unnamed.CouponListReceiver;
import unnamed.CouponStore;
import unnamed.ResourceIds3;
import unnamed.Callbacks;
import unnamed.ConfirmDialogFragment;
import unnamed.ProgressDialogFragment2;
import unnamed.SectionsKt;
import unnamed.LessonCallback;
import unnamed.SectionsCallback;
import unnamed.DataKeys;
import unnamed.SectionCache;

public class LessonPayActivity extends BaseActivity implements DeliveryAddressCallback, CouponListReceiver {
    /**
     * The simple class name prefixes the private bundle keys below, so the saved-state entries
     * belong to this screen.
     */
    private static final String keyPrefix = LessonPayActivity.class.getSimpleName();
    private static final String payChannelKey = keyPrefix + ".pay.channel";
    private static final String giftPackageIdMapKey = keyPrefix + ".gift.package.id.map";
    private static final String giftPackageNameMapKey = keyPrefix + ".gift.package.name.map";

    /**
     * Intent extra names that other screens set. Each one is read in initArgs as a boolean that
     * defaults to false.
     */
    public static final String grouponKey = keyPrefix + ".groupon";
    public static final String renewalKey = keyPrefix + ".renewal";
    @InjectView(resName = "title_bar")
    protected TitleBar titleBar;
    @InjectView(resName = "price")
    protected TextView priceView;
    @InjectView(resName = "list_view")
    protected ListView listView;
    @InjectView(resName = "purchase")
    protected TextView purchaseButton;
    @InjectView(resName = "loading_progress")
    ProgressView loadingProgress;
    /**
     * The rows hold channel ids. Their list positions are shifted by the header view, so row index
     * = position - header count.
     */
    PaymentChannelAdapter channelAdapter;
    /**
     * The currently selected coupons. Their amounts are subtracted in computeTotalPrice, and their
     * ids are sent with the order. The list can be null or empty.
     */
    protected List<Coupon> coupons;
    protected LessonPayHelper paymentManager;
    private LessonLevelInfo levelInfo;
    Specification specification;
    private String extraId;
    /**
     * Becomes true once the coupon picker delivers a choice through updateCoupons. After that,
     * coupon-store refreshes no longer replace the user's list with an automatic selection.
     */
    private boolean couponsLoaded;
    /**
     * Channel ids in list order. indexOf maps a stored channel id back to its row index.
     */
    List<Integer> channelIds = new ArrayList<>();
    private LessonPayHeaderView headerView;
    private boolean grouponFlag;
    private boolean renewalFlag;

    /**
     * Starts as the stored default channel and is overwritten from the saved bundle when the
     * screen is recreated. Placing an order on a different channel makes that channel the new
     * default.
     */
    protected int selectedChannel = PayChannelConfig.getInstance().getDefaultPayChannel();
    protected String keyFrom = "";
    /**
     * Both maps are keyed by gift package id and only hold non-material packages. One holds the
     * chosen item's invoice id, which is sent with the order; the other holds its name, which the
     * header shows.
     */
    private Map<Integer, Integer> giftPackageIdToInvoiceId = new HashMap<>();
    private Map<Integer, String> giftPackageIdToName = new HashMap<>();
    /**
     * Stays null until onAddressSelected supplies an address. While it is null, purchase is
     * blocked for lessons that need an address; otherwise the order carries address id 0.
     */
    private DeliveryAddress address = null;
    /**
     * True while the default-address request is in flight. The delayed runnable in onCreate reads
     * it to decide whether to show the spinner.
     */
    Boolean loading = false;
    int enrollmentId;
    boolean purchased;

    /**
     * Resolved in initArgs from the shared section cache. They are replaced when sections reload
     * before paying, and for group buys when the lesson is fetched again after payment.
     */
    Enrollment enrollment;
    Lesson lesson;

    /**
     * Handles taps on the header's address, coupon and gift package rows.
     */
    private LessonPayHeaderView.LessonPayHeaderViewDelegate headerDelegate = new LessonPayHeaderView.LessonPayHeaderViewDelegate() {
        @Override
        public final void onAddressClick() {
            // With no address yet, the user goes straight to the address editor with empty args.
            // Otherwise an address list fragment is pushed onto this activity's back stack, and
            // onBackPressed pops that first.
            if (LessonPayActivity.this.address == null) {
                Context context = LessonPayActivity.this.getActivity();
                Intent intent = new Intent(context, EditAddressActivity.class);
                intent.putExtra("mvrx:arg", new AddressArgs(null));
                context.startActivity(intent);
            } else {
                AddressListFragment addressFragment = new AddressListFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                ResourceIds3.anim.activity_in, ResourceIds3.anim.fade_out,
                                ResourceIds3.anim.fade_in, ResourceIds3.anim.activity_out)
                        .add(ResourceIds3.id.content, addressFragment)
                        .addToBackStack(null)
                        .commit();
            }
        }

        @Override
        public final void onCouponClick() {
            // The picker receives the lesson type, the base price and the current selection. Its
            // result comes back through updateCoupons.
            CouponSelectFragment couponFragment = new CouponSelectFragment();
            couponFragment.lessonType = LessonPayActivity.this.lesson.getType();
            couponFragment.basePrice = getBasePrice();
            couponFragment.selectedCoupons = coupons;
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            ResourceIds3.anim.activity_in, ResourceIds3.anim.fade_out,
                            ResourceIds3.anim.fade_in, ResourceIds3.anim.activity_out)
                    .add(ResourceIds3.id.content, couponFragment)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public final void onGiftClick(@NotNull GiftPackage gp) {
            // Material gifts only show their image through the shared context-string action. Other
            // gifts open a detail screen for choosing an item, unless the package has no items.
            if (gp.getMaterial()) {
                String url = gp.getImageUrl();
                Callbacks.getContextStringAction().invoke(LessonPayActivity.this, url);
            } else {
                if (gp.getItems() == null || gp.getItems().isEmpty()) {
                    return;
                }
                // Both maps hold an entry for each non-material package, either built in onCreate
                // or restored from state. The detail screen's answer returns in onActivityResult
                // under request code 1009.
                int invoiceId = giftPackageIdToInvoiceId.get(gp.getId());
                String itemName = giftPackageIdToName.get(gp.getId());
                Intent intent = new Intent(LessonPayActivity.this, LessonGiftPackageDetailActivity.class);
                intent.putExtra("arg.gift.package", gp.writeJson());
                intent.putExtra("arg.selected.invoice.id", invoiceId);
                intent.putExtra("arg.selected.item.name", itemName);
                startActivityForResult(intent, 1009);
            }
        }
    };


    /**
     * Sets up the screen and starts its loads; the order of the steps matters, as noted below.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run first, because everything below reads the lesson, enrollment and specification
        // that it resolves.
        initArgs(bundle);

        // The maps are empty only on a fresh launch or when there are no non-material packages.
        // After recreation they come from the saved bundle, so the user's picks are not reset to
        // each package's default item.
        if (giftPackageIdToName.isEmpty() || giftPackageIdToInvoiceId.isEmpty()) {
            List<GiftPackage> giftPackages = specification.getGiftPackages();
            if (giftPackages != null) {
                for (GiftPackage gp : giftPackages) {
                    if (!gp.getMaterial()) {
                        giftPackageIdToInvoiceId.put(gp.getId(), gp.getDefaultItemInvoiceId());
                        giftPackageIdToName.put(gp.getId(), gp.getDefaultItemName());
                    }
                }
            }
        }

        // The helper carries out the order and payment. Its callback sends success to onPaySuccess
        // and re-enables the purchase button, which onPurchaseClick disabled, after a failure,
        // cancel or error.
        this.paymentManager = new LessonPayHelper();
        this.paymentManager.callback =  new LessonPayHelper.PaymentCallback() {
            @Override
            public final void onSuccess() {
                LessonPayActivity.this.onPaySuccess();
            }

            @Override
            public final void onFailed() {
                super.onFailed();
                purchaseButton.setEnabled(true);
            }

            @Override
            public final void onCancel() {
                super.onCancel();
                purchaseButton.setEnabled(true);
            }

            @Override
            public final void onError() {
                super.onError();
                purchaseButton.setEnabled(true);
            }

            @Override
            @NonNull
            public final YtkActivity getActivity() {
                return LessonPayActivity.this.getActivity();
            }
        };
        // Registers the app key and WeChat app id, then installs this helper as the static WeChat
        // response handler, so payment results from the WeChat SDK reach this screen's callback.
        StringPair appConfig = new StringPair(ShareConfig.INSTANCE.getAppKey(), ShareConfig.INSTANCE.getWxAppId());
        LessonPayHelper.setPayCallback(appConfig);
        LessonPayHelper.setWxHandler(this.paymentManager);

        titleBar.setTitle("付款");
        loadingProgress.setMessage("正在加载");

        // The header is added before setAdapter. It shifts every item position, which onItemClick
        // and selectChannel correct with getHeaderViewsCount.
        headerView = new LessonPayHeaderView(getActivity());
        listView.addHeaderView(headerView);

        headerView.setDelegate(headerDelegate);
        // An automatic coupon choice for this lesson type and base price, shown until the network
        // refresh below finishes.
        this.coupons = CouponStore.INSTANCE.selectCoupons(lesson.getType(), getBasePrice());
        updatePriceView();

        // 2110: WeChat Pay, 2310: Alipay
        this.channelIds.add(2110);
        this.channelIds.add(2310);
        YtkActivity activity = getActivity();
        this.channelAdapter = new PaymentChannelAdapter(activity);
        this.channelAdapter.data.clear();
        this.channelAdapter.data.addAll(this.channelIds);
        listView.setAdapter(this.channelAdapter);
        // 1 is ListView.CHOICE_MODE_SINGLE, so checking one row unchecks the previously checked
        // row.
        listView.setChoiceMode(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header (negative index) or past the data re-check the current
                // channel, so the visible check mark stays in line with selectedChannel.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < channelAdapter.getDataCount()) {
                    selectChannel(index);
                    return;
                }
                selectChannel(channelIds.indexOf(selectedChannel));
            }
        });
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LessonPayActivity.this.onPurchaseClick();
            }
        });
        // Checks the row of the default or restored channel. Example: with channel 2310, indexOf
        // returns 1, so list row 1 + header count is checked.
        selectChannel(channelIds.indexOf(selectedChannel));
        FrogEvents.reportLesson(
                "/event", getSimpleClassName(), "enter", lesson.getId(), enrollment.getId(), keyFrom);

        // The spinner appears only if the address request is still running after 500 ms; faster
        // responses never show it.
        AppHelper.postToMainDelayed(new Runnable() {
            @Override
            public final void run() {
                if (loading) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            }
        }, 500L);

        AddressViewModel viewModel = AddressViewModelProvider.INSTANCE.getViewModel();
        // Registers this activity for default-address changes; the fetched address below is stored
        // in the same shared view model.
        viewModel.addDefaultAddressChangeListener(this);
        loading = true;

        // fetch default address
        AddressApi.INSTANCE.getService().getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        // Runs on the main thread. The address goes to the shared view model
                        // rather than to the field directly, and the loading state is cleared.
                        DeliveryAddress selectedAddress = (DeliveryAddress) o;
                        AddressViewModelProvider addressProvider = AddressViewModelProvider.INSTANCE;
                        addressProvider.getViewModel().setDefaultAddress(selectedAddress);
                        loadingProgress.setVisibility(View.GONE);
                        loading = false;
                    }
            }, new Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        // An error only hides the spinner and clears loading. The address stays
                        // null, and the user can add one from the header.
                        loadingProgress.setVisibility(View.GONE);
                        loading = false;
                    }
                });

        // refresh coupon
        CouponStore.INSTANCE.refreshCoupons(true, new Function0() {
            @Override
            public final Object invoke() {
                // Once the user has picked coupons explicitly, they are kept. Either way, the
                // price and header are redrawn from the refreshed store.
                if (!couponsLoaded) {
                    coupons = CouponStore.INSTANCE.selectCoupons(lesson.getType(), getBasePrice());
                }

                updatePriceView();
                LessonPayActivity.this.refreshUi();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Runs from onCreate and again from onSectionsLoaded with a null bundle; the second run
     * re-resolves the data objects from the fresh cache.
     */
    protected final void initArgs(Bundle bundle) {
        Intent intent = getIntent();
        // keyFrom stays "" when the extra is absent. It is only passed on to analytics events, the
        // order and the success screens.
        if (intent.hasExtra("keyfrom")) {
            keyFrom = intent.getStringExtra("keyfrom");
        }

        // Only a real saved-state bundle restores the channel and both gift maps from the JSON
        // written by onSaveInstanceState. initArgs(null) skips this block, so the in-memory
        // choices survive.
        if (bundle != null) {
            selectedChannel = bundle.getInt(payChannelKey);
            giftPackageIdToInvoiceId = JsonUtils2.fromJson(bundle.getString(giftPackageIdMapKey),
                    new TypeToken<Map<Integer, Integer>>() {
                    });
            giftPackageIdToName = JsonUtils2.fromJson(bundle.getString(giftPackageNameMapKey),
                    new TypeToken<Map<Integer, String>>() {
                    });
        }

        renewalFlag = getIntent().getBooleanExtra(LessonPayActivity.renewalKey, false);
        grouponFlag = getIntent().getBooleanExtra(LessonPayActivity.grouponKey, false);
        // -1 stands for an absent extra. Because this lookup reruns after the cache is refreshed,
        // the fields then point at the new objects.
        int lessonId = getIntent().getIntExtra(DataKeys.KEY_LESSON_ID, -1);
        lesson = SectionCache.getInstance().getLessonById(lessonId);
        enrollmentId = getIntent().getIntExtra(DataKeys.KEY_ENROLLMENT_ID, -1);
        enrollment = lesson.getEnrollment(enrollmentId);
        // Records whether the lesson was already bought before this payment. The value is passed
        // unchanged to the success screens.
        purchased = lesson.isPurchased();
        int specificationId = getIntent().getIntExtra(DataKeys.KEY_SPECIFICATION_ID, -1);
        // Without a specification id, the enrollment's default is used. Otherwise the entry with
        // that id is taken; if ids repeat, the last match wins.
        if (specificationId == -1) {
            specification = enrollment.getDefaultSpecification();
        } else {
            for (Specification item: enrollment.getSpecifications()) {
                if (item.getId() == specificationId) {
                    specification = item;
                }
            }
        }
        // Sent with the order. When it is non-empty and group buying is enabled, a full enrollment
        // can still be bought (see onSectionsLoaded).
        extraId = getIntent().getStringExtra(DataKeys.EXTRA_ID);
        // The level info for the specification's level supplies the start-level and age lines in
        // the header.
        levelInfo = enrollment.getLevelInfo(specification.getLevel());
    }


    /**
     * Shows computeTotalPrice, the amount actually charged, in the bottom price view.
     */
    private void updatePriceView() {
        priceView.setText(DecimalFormatter.INSTANCE.format(computeTotalPrice()));
    }

    /**
     * Takes the base price, subtracts the sum of the selected coupon amounts, floors the result at
     * 0 and rounds it to cents. Example: base 99.9 with coupons of 20 and 10 gives 69.9; coupons
     * totalling 120 give 0.0.
     */
    private double computeTotalPrice() {
        double totalPrice = getBasePrice();

        if (!CollectionUtils2.isCollectionEmpty(coupons)) {
            for (Coupon coupon: coupons) {
                totalPrice -= coupon.getAmount();
            }
        }

        if (totalPrice < 0.0) {
            totalPrice = 0.0;
        }

        // Rounds to two decimals through whole cents. Example: 19.996 becomes 1999.6 cents, rounds
        // to 2000, and returns 20.0.
        return (int)Math.round(totalPrice * 100.0) / 100.0;
    }

    /**
     * For discount type 2, the discounted price applies only to group buys and the list price
     * applies otherwise. Any other type always uses the discounted price. Example: type 2 with
     * price 199 and discount 149 gives 149 for a group buy and 199 otherwise.
     */
    private double getBasePrice() {
        double basePrice = specification.getDiscountType() == 2
                ? (grouponFlag ? specification.getDiscountPrice() : specification.getPrice())
                : specification.getDiscountPrice();

        return basePrice;
    }

    /**
     * Redraws the whole header from the current fields: title, schedule text, price, gifts,
     * address and coupons. It only reads state, and it runs after each change to coupons, the
     * address or gift choices.
     */
    private void refreshUi() {
        boolean grouponFlag = this.grouponFlag;
        boolean renewalFlag = this.renewalFlag;
        Lesson lesson = this.lesson;
        Enrollment enrollment = this.enrollment;
        Specification specification = this.specification;
        DeliveryAddress address = this.address;
        List<Coupon> coupons  = this.coupons;
        LessonLevelInfo levelInfo = this.levelInfo;

        headerView.getLessonTitle().setText(enrollment != null ? enrollment.getName() : null);
        String duration;
        // For type 1 lessons not yet bought, the text is the start date, the start level, then the
        // week count, worded one way for renewals and another otherwise. Example: unbought, level
        // 3, 12 weeks, no renewal gives "<date>开课\n从S3开始学，课时12周". Other lesson types show the
        // start date plus the age description.
        if (lesson != null && lesson.getType() == 1) {
            String semesterTime = "";
            if (!lesson.isPurchased()) {
                semesterTime = DateUtils2.formatChineseMonthDay(enrollment != null ? enrollment.getStartClassTime() : 0) + "开课\n";

                if (levelInfo != null) {
                    semesterTime = semesterTime + "从S" + levelInfo.getLevel() + "开始学，";
                }
            }

            duration = semesterTime + (renewalFlag ? ("再学" + (specification != null ? specification.getWeekCount() : null) + '周') : ("课时" + (specification != null ? specification.getWeekCount() : null) + '周'));
        } else {
            String semesterTime = DateUtils2.formatChineseMonthDay(enrollment != null ? enrollment.getStartClassTime() : 0) + "开课";
            if (levelInfo != null) {
                semesterTime = semesterTime + "\n" + levelInfo.getAgeDesc();
            }
            duration = semesterTime;
        }

        headerView.getSemesterTime().setText(duration);
        double specificationPrice = 0.0;
        if (specification != null) {
            // The effective price takes the group-buy flag into account. The same value is the
            // price that stored coupons are checked against for applicability further down.
            specificationPrice = LessonPayHeaderView.Companion.getEffectivePrice(specification, grouponFlag);
            headerView.getLessonPrice().setText("￥" + DecimalFormatter.INSTANCE.format(specificationPrice));
            headerView.renderGiftInfos(specification.getGiftPackages(), this.giftPackageIdToName);
        }

        boolean addressNeeded = lesson != null && lesson.isAddressNeeded();
        if (addressNeeded) {
            headerView.getAddrLabelContainer().setVisibility(View.VISIBLE);
            headerView.getAddrContainer().setVisibility(View.VISIBLE);
            if (address == null) {
                headerView.getAddrDetail().setVisibility(View.GONE);
            } else {
                headerView.getAddrDetail().setVisibility(View.VISIBLE);
                headerView.getAddrName().setText(address.getName() + "  " + address.getPhone());
                headerView.getAddrDetail().setText(address.getAddressDesc());
            }
        } else {
            headerView.getAddrLabelContainer().setVisibility(View.GONE);
            headerView.getAddrContainer().setVisibility(View.GONE);
        }

        // With coupons selected, the row shows their count and summed amount. Example: coupons of
        // 10 and 5 give "已选2张" and "- ￥15" (formatted).
        if (coupons != null && !coupons.isEmpty()) {
            headerView.setCouponVisible(true);
            headerView.getCouponInfo().setText("已选" + coupons.size() + "张");
            double couponPrice = 0.0;
            for (Coupon coupon: coupons) {
                couponPrice += coupon.getAmount();
            }
            headerView.getCouponPrice().setText("- ￥" + DecimalFormatter.INSTANCE.format(couponPrice));
        } else {
            // With nothing selected, the row is hidden when the lesson is null or when no stored
            // coupon passes isUsable. Otherwise it shows how many stored coupons pass isApplicable
            // for this lesson type and price, or a notice when none do.
            if (lesson == null) {
                headerView.setCouponVisible(false);
                return;
            }

            Iterable<Coupon> anyList = CouponStore.INSTANCE.loadCoupons();
            Collection<Object> anyCollection = (Collection<Object>)(new ArrayList<Object>());

            for (Object item: anyList) {
                if (CouponHelper.isApplicable((Coupon)item, lesson.getType(), specificationPrice)) {
                    anyCollection.add(item);
                }
            }
            List applicableCoupons = (List)anyCollection;

            anyList = CouponStore.INSTANCE.loadCoupons();
            anyCollection = new ArrayList<Object>();

            for (Object item: anyList) {
                if (CouponHelper.isUsable((Coupon)item)) {
                    anyCollection.add(item);
                }
            }

            if (((List)anyCollection).isEmpty()) {
                headerView.setCouponVisible(false);
                return;
            }
            headerView.setCouponVisible(true);

            int applicableCount = applicableCoupons.size();
            if (applicableCount > 0) {
                headerView.getCouponInfo().setText(applicableCount + "张可用");
                headerView.getCouponPrice().setText("未使用");
            } else {
                headerView.getCouponInfo().setText("0张可用");
                headerView.getCouponPrice().setText("无可用的代金券");
            }
        }
    }

    /**
     * A pushed fragment (address list or coupon picker) is popped first. On the root screen, a
     * cancel event is logged and PayCancelDialog asks for confirmation; the actual exit happens in
     * onBroadcast.
     */
    @Override
    public void onBackPressed() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack();
        } else {
            if (this.lesson != null && this.enrollment != null) {
                FrogEvents.reportLesson("/click", this.getSimpleClassName(),
                        "cancel", this.lesson.getId(), this.enrollment.getId(), this.keyFrom);
            }

            this.delegate.showDialog(PayCancelDialog.class);
        }
    }

    /**
     * Stores the channel id at the given adapter index and checks the matching list row, shifted
     * by the header count.
     */
    private void selectChannel(int index) {
        selectedChannel = channelAdapter.getItem(index);

        for (int i = 0; i < channelAdapter.getCount(); i++) {
            if (i == index) {
                listView.setItemChecked(listView.getHeaderViewsCount() + i, true);
            }
        }
    }

    /**
     * Logs the click, then stops with a toast when offline or when a required address is missing.
     * Otherwise it disables the button and reloads the sections, so sold-out and purchase state
     * are current before any order is placed.
     */
    protected final void onPurchaseClick() {

        FrogEvents.reportLesson("/click", getSimpleClassName(), "pay",
                lesson.getId(), enrollment.getId(), keyFrom);
        if (!NetworkUtils2.isNetworkConnected()) {
            Toaster.show("网络异常，无法支付", false);
            return;
        }

        if (this.address == null && lesson.isAddressNeeded()) {
            Toaster.showShort("寄送地址不能为空");
        } else {
            purchaseButton.setEnabled(false);
            SectionsCallback callback = new SectionsCallback() {
                @Override
                public final void onSectionsUpdated(@NotNull List<? extends Section> sections) {
                    // The new sections replace the shared cache. initArgs(null) then resolves
                    // fresh lesson, enrollment and specification objects while keeping the channel
                    // and gift picks.
                    super.onSectionsUpdated(sections);
                    SectionCache cache = SectionCache.getInstance();
                    cache.setSections(SectionsKt.asSectionList(sections));
                }

                @Override
                public final void onSectionsLoaded(@Nullable List<? extends Section> sections) {
                    super.onSectionsLoaded(sections);
                    initArgs(null);

                    // A lesson of a type other than 1 that is already marked purchased goes
                    // straight to the success flow, with no new order.
                    if (lesson.getType() != 1 && lesson.isPurchased()) {
                        LessonPayActivity.this.onPaySuccess();
                        return;
                    }

                    // The enrollment is sold out when the sold count reaches the seating, unless
                    // group buying is enabled and extraId is non-empty. Example: seating 30, sold
                    // 30, no extraId: show a toast, persist the cache, broadcast "lesson.bought"
                    // and close. In every other case the order proceeds.
                    if (enrollment.getSoldCount() >= enrollment.getSeating()
                            && (!LessonSaleUtils.isGroupBuyEnabled(enrollment) || StringUtils.isEmpty(extraId))) {
                        Toaster.show("已经卖完了", false);
                        SectionCache.getInstance().persistSections();
                        delegate.sendBroadcast("lesson.bought");
                        LessonPayActivity.this.finish();
                    } else {
                        onSectionsFailedFallback();
                    }
                }

                @Override
                public final void onFailed(@Nullable Throwable cause) {
                    // A failed reload still places the order, using the data that was already
                    // loaded.
                    super.onFailed(cause);
                    LessonPayActivity.this.onSectionsFailedFallback();
                }

                @Override
                public final Class<? extends BasePage> getLoadingPage() {
                    return ProgressDialogFragment.class;
                }
            };

            // The double cast lets the sections callback pass as the typed API callback.
            // ProgressDialogFragment is shown as the loading page while the call runs.
            LessonApi.buildListSectionCall().call((ApiCallback2<List<Section>>) (ApiCallback2) callback);
        }
    }

    /**
     * Builds and submits the order: the selected coupon ids and their summed amount, the address
     * id (0 when there is none), the base price and computeTotalPrice as the amount due, and the
     * gift invoice picks. It is called after both a successful and a failed section reload.
     */
    private void onSectionsFailedFallback() {
        DeliveryAddress addr = this.address;
        int addressId = addr == null ? 0 : addr.getId();
        List<Integer> coupons = new ArrayList<>();
        double couponsPrice = 0.0;

        double totalPrice;
        if (!CollectionUtils2.isCollectionEmpty(this.coupons)) {
            for (Coupon c: this.coupons) {
                couponsPrice += c.getAmount();
                coupons.add(c.getId());
            }
        }

        totalPrice = getBasePrice();
        switch (selectedChannel) {
            case 2110:
                // On channel 2110, the order is created only when the WeChat app is installed and
                // supports the API. Otherwise a toast appears, the button is re-enabled and no
                // order is made.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.paymentManager.callback.getActivity(), "");
                boolean weixinSupported = iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI();
                if (!weixinSupported) {
                    Toaster.showShort("未安装微信");
                    this.purchaseButton.setEnabled(true);
                } else {
                    paymentManager.createOrder(grouponFlag, enrollment.getId(), specification.getId(),
                            addressId, totalPrice, computeTotalPrice(), couponsPrice,
                            coupons, extraId, headerView.getDescription(), keyFrom,
                            giftPackageIdToInvoiceId, 2110);
                }
                break;
            case 2310:
                this.paymentManager.createOrder(grouponFlag, enrollment.getId(), specification.getId(),
                        addressId, totalPrice, computeTotalPrice(), couponsPrice,
                        coupons, extraId, headerView.getDescription(), keyFrom,
                        giftPackageIdToInvoiceId, 2310);
                break;
        }
        // This runs after either channel branch: a channel different from the stored default
        // becomes the default for the next visit.
        if (selectedChannel != PayChannelConfig.getInstance().getDefaultPayChannel()) {
            PayChannelConfig.getInstance().saveInt(
                    PayChannelConfig.getConfigStore(),
                    PayChannelConfig.DEFAULT_PAY_CHANNEL_KEY,
                    selectedChannel);
        }
    }

    /**
     * Shows a toast and refreshes the coupon store. Group buys fetch the lesson again before
     * routing. Other purchases mark the lesson bought, add one to the sold count, persist the
     * cache, broadcast "lesson.bought", open the success screen and close.
     */
    protected final void onPaySuccess() {
        Toaster.show("支付成功", true);
        CouponStore.INSTANCE.refreshCoupons(true, new Function0() {
            @Override
            public final Object invoke() {
                if (!couponsLoaded) {
                    coupons = CouponStore.INSTANCE.selectCoupons(lesson.getType(), getBasePrice());
                }

                updatePriceView();
                LessonPayActivity.this.refreshUi();
                return Unit.INSTANCE;
            }
        });
        if (this.grouponFlag) {
            // If the refetched enrollment's group needs a level choice, the success page opens
            // with the level-choice URL; otherwise the group-buy detail opens. A failure opens the
            // detail screen with the old ids. onFinish always broadcasts "group_buy_created" and
            // closes.
            LessonApi.buildGetLessonCall(this.lesson.getId()).call(this.getActivity(), new LessonCallback() {
                @Override
                public final void onSuccess(@Nullable Lesson item) {
                    super.onSuccess(item);
                    if (item != null) {
                        LessonPayActivity.this.lesson = item;
                        LessonPayActivity.this.enrollment = item.getEnrollment(enrollmentId);

                        if (LessonPayActivity.this.enrollment.getGroup() != null && LessonPayActivity.this.enrollment.getGroup().getLevelChosenNeeded()) {
                            LessonIntents.startLessonPaySuccess(
                                    getActivity(),
                                    item.getId(), enrollmentId,
                                    LessonPayActivity.this.enrollment.getGroup().getLevelChosenUrl(), "支付完成", purchased, keyFrom);
                        } else {
                            LessonIntents.startGroupBuyDetail(getActivity(),
                                    item.getId(), LessonPayActivity.this.enrollment.getId(), specification.getId(),
                                    keyFrom, purchased);
                        }

                    }
                }

                @Override
                public final void onFailed(@Nullable Throwable cause) {
                    super.onFailed(cause);
                    LessonIntents.startGroupBuyDetail(getActivity(),
                            LessonPayActivity.this.lesson.getId(), LessonPayActivity.this.enrollment.getId(),
                            specification.getId(), keyFrom, purchased);
                }

                @Override
                public final void onFinish() {
                    super.onFinish();
                    LessonPayActivity.this.delegate.sendBroadcast("group_buy_created");
                    LessonPayActivity.this.finish();
                }
            });
        } else {
            // Updates the cached objects locally, without a refetch, and persists them so other
            // screens see the purchase after the broadcast.
            this.lesson.setPurchased(true);
            this.enrollment.setSoldCount(this.enrollment.getSoldCount() + 1);
            SectionCache.getInstance().persistSections();
            LessonPayActivity.this.delegate.sendBroadcast("lesson.bought");
            LessonIntents.startLessonPaySuccess(this.getActivity(), this.lesson.getId(),
                    this.enrollment.getId(), null, "购买成功", purchased, keyFrom);
            this.finish();
        }
    }

    /**
     * -1 is Activity.RESULT_OK. Only OK results from the gift detail screen (1009) update both
     * maps under the returned package id and redraw. Other OK results are not passed to super;
     * results that are not OK are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == -1) {
            if (requestCode == 1009) {
                int invoiceId = intent.getIntExtra("arg.selected.invoice.id", 0);
                String name = intent.getStringExtra("arg.selected.item.name");
                int packageId = intent.getIntExtra("arg.gift.package.id", 0);
                giftPackageIdToInvoiceId.put(packageId, invoiceId);
                giftPackageIdToName.put(packageId, name);
                this.refreshUi();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    /**
     * Saves the channel and both gift maps as JSON under the keys that initArgs reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt(payChannelKey, this.selectedChannel);
        state.putString(giftPackageIdMapKey, JsonUtils2.toJsonMap(this.giftPackageIdToInvoiceId,
                new TypeToken<Map<Integer,Integer>>() {}));
        state.putString(giftPackageNameMapKey, JsonUtils2.toJsonMap(this.giftPackageIdToName,
                new TypeToken<Map<Integer,String>>() {}));
    }

    /**
     * Each row is a channel id. Binding maps each known id to an icon and label; an unknown id
     * gets icon 0 and a null name. Each bind resets the item's own check mark to unchecked.
     */
    static final class PaymentChannelAdapter extends DividedListAdapter<Integer> {
        public PaymentChannelAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getItemViewId() {
            return ResourceIds3.id.payment_adapter_pay_channel;
        }

        @Override
        public final View createListItem() {
            return (View)(new PaymentChannelAdapterItem(this.context));
        }

        @Override
        public final void bindListItem(int position, @NonNull View itemView) {
            PaymentChannelAdapterItem adapterItem = (PaymentChannelAdapterItem)itemView;
            String name = null;
            int icon = 0;

            int channelId = this.getItem(position);
            switch (channelId) {
                case 2110:
                    icon = ResourceIds3.drawable.lesson_payment_icon_weixin;
                    name = "微信钱包";
                    break;
                case 2310:
                    icon = ResourceIds3.drawable.lesson_payment_icon_alipay;
                    name = "支付宝";
            }

            adapterItem.logoView.setImageResource(icon);
            adapterItem.nameView.setText(name);
            adapterItem.setChecked(false);
        }

        @Override
        @Nullable
        public final ListDivider getDivider() {
            // Default divider, inset 65 dp from the left.
            return ListDivider.createDefault(this.context).setMarginLeft(ViewUtils4.dpToPx(65.0F));
        }
    }

    /**
     * Progress dialog with a fixed message about verifying the payment result.
     */
    public static class PayVerifyingDialog extends ProgressDialogFragment2 {
        @Override
        public final String getLoadingMessage() {
            return "支付结果验证中";
        }
    }

    /**
     * Leave confirmation shown by onBackPressed. A DIALOG_CANCELED broadcast matching this dialog
     * is what finally closes the screen, in onBroadcast.
     */
    public static class PayCancelDialog extends ConfirmDialogFragment {
        @Override
        public final String getTitle() {
            return "支付未完成，确认返回？";
        }

        @Override
        public final String getNegativeText() {
            return "确认";
        }

        @Override
        public final String getPositiveText() {
            return "取消";
        }
    }

    /**
     * The fixed name reported in analytics events, in place of the class name.
     */
    @Override
    public final String getSimpleClassName() {
        return "PayConfirmApp";
    }

    /**
     * Receives the coupon picker's choice. It sets couponsLoaded so later store refreshes keep
     * this list, then redraws the header and the price.
     */
    @Override
    public final void updateCoupons(@NotNull List<Coupon> coupons) {
        this.coupons = coupons;
        this.couponsLoaded = true;
        this.refreshUi();
        this.updatePriceView();
    }

    /**
     * Stores the address and redraws the header; the price does not depend on the address.
     */
    @Override
    public final void onAddressSelected(DeliveryAddress selectedAddress) {
        address = selectedAddress;
        this.refreshUi();
    }

    @Override
    public final int getLayoutResId() {
        return ResourceIds3.layout.lesson_activity_pay;
    }

    /**
     * Adds a listener for DIALOG_CANCELED so that onBroadcast receives it.
     */
    @Override
    public final BroadcastRegistry createRegistry() {
        BroadcastRegistry registry = super.createRegistry();
        String intentEvent = "DIALOG_CANCELED";
        return registry.addListener(intentEvent, this);
    }

    /**
     * For a DIALOG_CANCELED that matches PayCancelDialog, super.onBackPressed skips this class's
     * override, which would show the dialog again, and leaves the screen. Every broadcast is still
     * passed on to super.
     */
    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent dialogCancelIntent = new DialogCancelIntent(intent);
            if (dialogCancelIntent.matches(this, PayCancelDialog.class)) {
                super.onBackPressed();
            }
        }

        super.onBroadcast(intent);
    }
}
