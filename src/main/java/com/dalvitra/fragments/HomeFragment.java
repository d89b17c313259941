/*
 * Builds the home dashboard screen. When the view is created, it wires up a presenter, sends the
 * profile, service-list, news and banner requests, and fills three fixed service grids. Taps on
 * those grids open a screen only if the service is active and the stored KYC status allows it.
 * Presenter callbacks then update the header texts, the news marquee, the top banner pager and the
 * pop-up banner list. State is shared through fields (the banner lists, the slide timer and one
 * main-thread handler) and through StorageUtil flags that last across launches, such as the
 * first-open and tour markers. On the very first open a chained guided tour runs step by step on
 * that handler and ends in startImageSlider, and onDestroyView stops the banner thread, the
 * pending tour step and the slide timer.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.AllBankingServicesAdapter;
import com.dalvitra.adapter.BannerAdapter;
import com.dalvitra.adapter.OtherServiceAdapter;
import com.dalvitra.adapter.RechargeServicesAdapter;
import com.dalvitra.apipresenter.HomeFragmentPresenter;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.FragmentHomeBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomBannerAlertDialog;
import com.dalvitra.extra.GridSpacingItemDecoration;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.aeps2.Aeps2RegisterFragment;
import com.dalvitra.fragments.bbps2.BBPS2OperatorFragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtOptionFragment;
import com.dalvitra.fragments.dth_recharge.DthRechargeFragment;
import com.dalvitra.fragments.mobile_recharge.MobileRechargeFragment;
import com.dalvitra.fragments.nsdl_agent.NsdlRegistrationFragment;
import com.dalvitra.fragments.payout2.Payout2OptionFragment;
import com.dalvitra.fragments.product.ProductServiceFragment;
import com.dalvitra.interfaces.IHomeFragmentView;
import com.dalvitra.models.ActiveServiceModel;
import com.dalvitra.models.BBPS2ServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSServiceOperatorDataModel;
import com.dalvitra.models.BannerDataModel;
import com.dalvitra.models.ItemModel;
import com.dalvitra.models.NewsDataModel;
import com.dalvitra.models.OtherServiceDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

/**
 * Home tab fragment that acts as the view for HomeFragmentPresenter: the request helpers below go
 * through that presenter, and results come back through the overriding on...Success methods.
 */
public class HomeFragment extends Fragment implements IHomeFragmentView {
    /**
     * Set in onCreateView. Every callback reaches its views through this binding.
     */
    public FragmentHomeBinding binding;
    HomeFragmentPresenter presenter;
    Context context;
    Activity activity;
    StorageUtil storageUtil;
    BannerAdapter bannerPagerAdapter;
    /**
     * Background thread that checks banner URLs in onBannerSuccess. It is kept so onDestroyView
     * can interrupt it while it is still alive.
     */
    Thread bannerThread;
    /**
     * getServiceOperator and navigateToScreen read this category and skip their work while it is
     * null.
     */
    BBPSServiceListDataModel.BBPSServiceDataList selectedBBPSService;
    private BottomNavigationView bottomNavigationView;
    /**
     * Index of the next page the auto-slide timer shows. It goes back to 0 once it equals the
     * adapter's page count.
     */
    private int currentPage = 0;
    /**
     * The builder and view of the tour step now on screen. Steps from the wallet onward reuse the
     * builder instead of creating a new one.
     */
    private GuideView.Builder guideBuilder;
    private GuideView guideView;
    /**
     * Replaced at each tour step, so onDestroyView's removeCallbacks cancels whichever step is
     * pending.
     */
    private Runnable runnable;
    /**
     * Main-looper handler used for tour steps and to move slide-timer ticks from the Timer thread
     * onto the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Together with isTimerRunning, keeps startAutoSlide to one running timer. Both are reset in
     * onDestroyView.
     */
    private Timer timer;
    private boolean isTimerRunning = false;
    /**
     * Milliseconds each tour step stays on screen, also used as the wait before the first step.
     */
    int showcaseDelayTime = 2000;
    /**
     * Bare banner paths that passed the URL check, in slot order. The list is cleared on each
     * banner response and handed to the pager adapter.
     */
    final List<String> bannerList = new ArrayList<>();
    /**
     * Pop-up banner image paths from the news response. They are added only after a background URL
     * check, and startImageSlider reads them.
     */
    List<String> bannerImageItemList = new ArrayList<>();
    /**
     * Set to true when the first-open tour is started.
     */
    private boolean isShowCaseShow = false;
    /**
     * Grid gap in pixels set by getScreenWidth. It must be set before the three grid setups,
     * because each passes it to its item decoration.
     */
    int spacingInPx = 0;



    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle. Nothing in this class reads arguments back.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters here: context, activity, storage and presenter must exist before the request
     * helpers run, and getScreenWidth must set spacingInPx before any grid is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_home, container, false));
        context = requireContext();
        activity = requireActivity();
        storageUtil = StorageUtil.getInstance(context);
        presenter = new HomeFragmentPresenter();
        // Registers this fragment as the presenter's view so the callback methods below receive
        // the results.
        presenter.setView(this);
        // The bottom bar belongs to the host activity, not to this layout. It is looked up here as
        // the target of the last tour step.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);
        getScreenWidth();
        userProfile(); //call user profile api
        getServicesList(); //call services list  api
        getNewsData();  //get news data
        setAllServiceViewData();
        getBannerList();  //get banner image list
        setListener();
        setMobileRechargeData();
        setOtherServiceData();
        // On the first open, show a short loader and then the showcase tour once
        if (!storageUtil.getBoolean("IS_First_home_screen_open")) {
            // On this path clMain is made visible only after the 1000 ms loader. On later opens it
            // is made visible at once in the else branch.
            Utils.showProgressDialog(context);
            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread inside onCreateView.
            new Handler().postDelayed(() -> {
                Utils.hideProgressDialog();
                binding.clMain.setVisibility(View.VISIBLE);
                storageUtil.saveBoolean("IS_First_home_screen_open", true);
                // The tour has its own flag. If the tour was already shown, the pop-up banner
                // check runs straight away instead.
                if (!storageUtil.getBoolean("IS_First_SHOWCASE_SHOW")) {
                    storageUtil.saveBoolean("IS_First_SHOWCASE_SHOW", true);
                    isShowCaseShow = true;
                    // Worked timeline on a first open: 1000 ms loader, 2000 ms wait, seven tour
                    // steps of 2000 ms each, then startImageSlider waits another 2000 ms. That
                    // puts the pop-up banner about 19000 ms after the view is created.
                    new Handler().postDelayed(() -> {
                        // Posting through the label's own queue runs the first step on the UI
                        // thread after the label is attached, so the guide has a target to point
                        // at.
                        binding.includeLayout.tvTabUserName.post(() -> {
                            showUserNameShowcase();
                        });
                    }, showcaseDelayTime);

                } else {
                    startImageSlider();
                }
            }, 1000);
        } else {
            binding.clMain.setVisibility(View.VISIBLE);
        }

        // Return the root view of the binding
        return binding.getRoot();
    }

    /**
     * Picks a dp gap from the screen width in dp and converts it to pixels; the float result is
     * truncated by the int cast. Example at density 2.625: a 320 dp wide screen takes 12 dp, which
     * is 31.5 and becomes 31 px; a 411 dp screen takes 8 dp, exactly 21 px.
     */
    void getScreenWidth() {
        try {
            float screenWidthDp = Utility.getScreenWidth(activity);
            int spacingInDp;
            // Set spacing based on screen width
            if (screenWidthDp < 360) {
                spacingInDp = 12; // Small screen
            } else {
                spacingInDp = 8; // Large screen
            }
            // Convert to pixels
            spacingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    spacingInDp,
                    getResources().getDisplayMetrics());

        } catch (Exception ex) {
            // If this fails, spacingInPx keeps its current value, which is 0 on a fresh fragment,
            // so the grids are laid out without gaps.
            Log.d("", ex.getMessage());
        }
    }

    /**
     * First of seven chained tour steps: user name, notification, menu, wallet, AEPS wallet,
     * service grid, bottom bar. Each step shows a GuideView on its target and posts a runnable
     * that dismisses it after showcaseDelayTime and calls the next step.
     */
    private void showUserNameShowcase() {
        guideBuilder = new GuideView.Builder(context)
                .setContentText("This is your profile name.")
                .setTargetView(binding.includeLayout.tvTabUserName)
                .setDismissType(DismissType.selfView);

        guideView = guideBuilder.build();
        guideView.show();
        // The lambda reads the guideView field when it runs. That is still this step's view,
        // because the next step only assigns it after this dismissal.
        runnable = () -> {
            guideView.dismiss();
            showNotificationShowcase();
        };
        handler.postDelayed(runnable, showcaseDelayTime);
    }

    private void showNotificationShowcase() {
        // Creates a fresh builder, so the title and text set here do not carry over from the
        // previous step.
        guideBuilder = new GuideView.Builder(context)
                .setTitle("Notification")
                .setContentText("You’ll get all the related notification here.")
                .setTargetView(binding.includeLayout.notificationFrame)
                .setDismissType(DismissType.selfView);

        guideView = guideBuilder.build();
        guideView.show();
        runnable = () -> {
            guideView.dismiss();
            showMenuItemShowcase();
        };
        handler.postDelayed(runnable, showcaseDelayTime);

    }

    private void showMenuItemShowcase() {
        // This builder is kept in guideBuilder and reused by all later steps.
        guideBuilder = new GuideView.Builder(context)
                .setTitle("SideBar")
                .setContentText("You can find all the quick links and setting in the side bar.")
                .setTargetView(binding.includeLayout.ivMenu)
                .setDismissType(DismissType.selfView);
        guideView = guideBuilder.build();
        guideView.show();
        runnable = () -> {
            guideView.dismiss();
            showWalletShowcase();
        };
        handler.postDelayed(runnable, showcaseDelayTime);


    }

    private void showWalletShowcase() {
        // Reuses the builder from showMenuItemShowcase, so this step must run after it. Only
        // title, text, target and dismiss type are replaced.
        guideBuilder.setTitle("Wallet Fund Amount")
                .setContentText("Ye can see all the funds available in your wallet.")
                .setTargetView(binding.includeLayout.rlWallet)
                .setDismissType(DismissType.selfView);
        guideView = guideBuilder.build();
        guideView.show();
        runnable = () -> {
            guideView.dismiss();
            showAEPSWalletShowcase();
        };
        handler.postDelayed(runnable, showcaseDelayTime);

    }

    private void showAEPSWalletShowcase() {
        // Same reuse of the shared builder. Only the title, text and target change, to the AEPS
        // wallet box.
        guideBuilder.setTitle("AEPS Wallet Fund Amount")
                .setContentText("Ye can see all the funds available in your aeps wallet.")
                .setTargetView(binding.includeLayout.rlAepsWallet)
                .setDismissType(DismissType.selfView);
        guideView = guideBuilder.build();
        guideView.show();
        runnable = () -> {
            guideView.dismiss();
            showServiceShowcase();
        };
        handler.postDelayed(runnable, showcaseDelayTime);

    }

    private void showServiceShowcase() {

        // Targets the whole banking services grid, so rvAllServiceGrid must already have been set
        // up by setAllServiceViewData.
        guideBuilder.setTitle("Services And Features")
                .setContentText("All the related services and app features are here. Pay bills, Premium, Check quick transaction history here.")
                .setTargetView(binding.rvAllServiceGrid)
                .setDismissType(DismissType.selfView);
        guideView = guideBuilder.build();
        guideView.show();
        runnable = () -> {
            guideView.dismiss();
            showBottomNavigationShowcase();
        };
        handler.postDelayed(runnable, showcaseDelayTime);
    }

    private void showBottomNavigationShowcase() {

        // Targets the host activity's bottom bar found in onCreateView.
        guideBuilder.setTitle("Services And Features")
                .setContentText("All the related services and app features are here. Pay bills, Premium, Check quick transaction history here.")
                .setTargetView(bottomNavigationView)
                .setDismissType(DismissType.selfView);
        guideView = guideBuilder.build();
        guideView.show();
        runnable = () -> {
            guideView.dismiss();
            // The last step hands control to the pop-up banner check.
            startImageSlider();
        };
        handler.postDelayed(runnable, showcaseDelayTime);

    }

    /**
     * Checks connectivity first; without it the network alert is shown and nothing is sent. The
     * profile result is handled in onViewProfileSuccess.
     */
    public void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Shows the pop-up banner dialog at most once across launches, guarded by APP_BANNER_SHOW. The
     * flag is saved before the emptiness check, so if bannerImageItemList is still empty at this
     * moment the dialog is skipped and the flag stays set.
     */
    private void startImageSlider() {
        if (bannerImageItemList != null) {
            boolean bannerShow = storageUtil.getBoolean("APP_BANNER_SHOW");
            if (!bannerShow) {
                storageUtil.saveBoolean("APP_BANNER_SHOW", true);
                if (!bannerImageItemList.isEmpty()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // onPause clears HOME_FRAGMENT_ACTIVE. If the user leaves during the 2000
                        // ms wait, the dialog is therefore not built.
                        if (storageUtil.getBoolean("HOME_FRAGMENT_ACTIVE")) {
                            new CustomBannerAlertDialog(context, activity, bannerImageItemList);
                        }
                    }, 2000);
                }

            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by the delayed pop-up banner callback to tell whether this screen is still in
        // front.
        storageUtil.saveBoolean("HOME_FRAGMENT_ACTIVE", false);
    }

    /**
     * The menu opens the drawer only when hosted by DashboardActivity. The notification icon opens
     * its screen directly. The BC agent row goes through the KYC check before opening
     * registration.
     */
    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> {
           loadFragment(new NotificationFragment()); //Open Notification screen
        });
        binding.rlBcAgent.setOnClickListener(view -> {
                checkKycStatus(new NsdlRegistrationFragment());
        });
    }

    private void setBannerData(List<String> bannerList) {
        // The cast holds because the only caller passes the bannerList field, which is an
        // ArrayList.
        bannerPagerAdapter = new BannerAdapter(activity, (ArrayList<String>) bannerList);
        binding.viewPager.setAdapter(bannerPagerAdapter);
        binding.viewPager.setPageMargin(20);


        // Attach indicator with ViewPager
        binding.dotIndicator.attachTo(binding.viewPager);
        // Each new adapter starts from the first page.
        binding.viewPager.setCurrentItem(0);
        // A single banner has nothing to rotate, so it gets no timer and no dots; two or more
        // banners start the auto-slide.
        if (bannerList.size() > 1) {
            startAutoSlide();
            binding.dotIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.dotIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks first after 2000 ms, then every 3000 ms, on the Timer's own thread, and posts each
     * tick to the main handler so the pager is changed on the UI thread. Example with 3 pages:
     * ticks show pages 0, 1, 2; then currentPage equals 3, is reset to 0, and page 0 shows again.
     */
    private void startAutoSlide() {
        if (timer == null && !isTimerRunning && getView() != null) {  // Ensure only one timer is active, none after onDestroyView
            timer = new Timer();
            isTimerRunning = true;

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> {
                        if (binding.viewPager.getAdapter() != null) {
                            if (currentPage == binding.viewPager.getAdapter().getCount()) {
                                currentPage = 0;
                            }
                            binding.viewPager.setCurrentItem(currentPage++, true);
                        }
                    });
                }
            }, 2000, 3000); // Change the position every 3 seconds
        }
    }

    /**
     * Same pattern as userProfile. The news result is handled in onNewsSuccess.
     */
    private void getNewsData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getNewsData(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void getServicesList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getServiceData(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Same pattern. The banner result is handled in onBannerSuccess.
     */
    private void getBannerList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getBanner(activity, Utility.getHeader(activity), false);

        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Called only from the other-services grid, with a status code chosen by grid position, and
     * sent as a single multipart form field.
     */
    private void getOtherServicesList(int status) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("status", String.valueOf(status))
                    .build();
            presenter.getOtherService(activity, Utility.getHeader(activity), body, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onBannerSuccess(BannerDataModel body) {
        // Needs both a true status and non-null data. Otherwise the pager is left as it was.
        if (body != null && body.status) {
            if (body.getData() != null) {
                bannerList.clear();
                // Check banner URLs off the main thread, then show the reachable ones
                bannerThread = new Thread(() -> {
                    // Each of the five slots is checked the same way: the full URL is the site
                    // base plus the returned path, but only the bare path is kept. Order is kept,
                    // so if banner2 fails, banner3 becomes the second page.
                    String banner1 = AppConstants.websiteUrl + body.getData().getBanner1();
                    if (Utility.isValidUrl(banner1) && Utility.isUrlAccessible(banner1)) {
                        bannerList.add(body.getData().getBanner1());
                    }
                    String banner2 = AppConstants.websiteUrl + body.getData().getBanner2();
                    if (Utility.isValidUrl(banner2) && Utility.isUrlAccessible(banner2)) {
                        bannerList.add(body.getData().getBanner2());
                    }
                    String banner3 = AppConstants.websiteUrl + body.getData().getBanner3();
                    if (Utility.isValidUrl(banner3) && Utility.isUrlAccessible(banner3)) {
                        bannerList.add(body.getData().getBanner3());
                    }
                    String banner4 = AppConstants.websiteUrl + body.getData().getBanner4();
                    if (Utility.isValidUrl(banner4) && Utility.isUrlAccessible(banner4)) {
                        bannerList.add(body.getData().getBanner4());
                    }
                    String banner5 = AppConstants.websiteUrl + body.getData().getBanner5();
                    if (Utility.isValidUrl(banner5) && Utility.isUrlAccessible(banner5)) {
                        bannerList.add(body.getData().getBanner5());
                    }

                    // Back on the UI thread, an empty result hides the pager and dots. Otherwise
                    // setBannerData runs, which hides the dots again when there is only one
                    // banner.
                    activity.runOnUiThread(() -> {
                        if (bannerList.isEmpty()) {
                            binding.viewPager.setVisibility(View.GONE);
                            binding.dotIndicator.setVisibility(View.GONE);
                        } else {
                            binding.viewPager.setVisibility(View.VISIBLE);
                            binding.dotIndicator.setVisibility(View.VISIBLE);
                            setBannerData(bannerList);
                        }
                    });

                });
                bannerThread.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the work that would otherwise keep touching binding after the view is gone.
        super.onDestroyView();

        if (bannerThread != null && bannerThread.isAlive()) {
            // Interrupting asks the URL-check thread to stop. It does not by itself cancel a
            // request already in progress.
            bannerThread.interrupt();
        }
        handler.removeCallbacks(runnable);
        if (timer != null) {
            timer.cancel();
            // Clearing the timer and its flag lets startAutoSlide create a new timer when the view
            // is recreated.
            timer = null;
            isTimerRunning = false; // Reset timer status
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if (body.getUser() != null) {
                if (body.getUser().getMpin() != null) {
                    storageUtil.saveMpin(body.getUser().getMpin()); //save user mpin no
                }
                if (body.getUser().getName() != null) {
                    // Only the first whitespace-separated word is shown and saved. For example,
                    // the name "First Middle Last" gives "Hi, First !" and stores "First".
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                    storageUtil.saveString("USER_NAME", nameParts[0]); //save user name
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
            // A missing or empty AEPS amount is shown as ₹ 0 rather than left blank.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0");
            }
            // The count is turned into text once, then both shown on the badge and saved under
            // APP_NOTIFICATION_COUNT.
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
            storageUtil.saveString("APP_NOTIFICATION_COUNT", count); //save notification count
        }
    }

    @Override
    public void onOtherServiceSuccess(OtherServiceDataModel body) {
        if (body != null) {
            if (body.getData() != null) {
                if (!body.getData().isEmpty()) {
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(body.getData());
                    bundle.putString("OTHER_SERVICE_DATA", jsonData);
                    OtherServiceFragment otherServiceFragment = new OtherServiceFragment();
                    otherServiceFragment.setArguments(bundle);
                    loadFragment(otherServiceFragment);
                } else {
                    new CustomAlertDialog(context, "Record Not Found", "Ok", view1 -> {
                    });
                }
            } else {
                new CustomAlertDialog(context, body.getMessage(), "Ok", view -> {
                });
            }
        }
    }

    @Override
    public void onActiveServiceSuccess(ActiveServiceModel body) {
        if (body != null && body.getData() != null) {
            storageUtil.saveDataArray(body.getData());
            boolean isActive = Utility.isServiceInList(context, "bbps");
            if (isActive) {
                getBBPSServiceList();

            }
        }
    }

    private void getBBPSServiceList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getBBPSServiceList(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onNewsSuccess(NewsDataModel body) {
        if (body != null) {
            if (body.getStatus()) {
                if (body.getData() != null) {
                    if (!body.getData().isEmpty()) {
                        binding.llCard.setVisibility(View.VISIBLE);
                        StringBuilder bannerText = new StringBuilder();

                        for (int i = 0; i < body.getData().size(); i++) {
                            String title = body.getData().get(i).getTitle();
                            // Runs of carriage returns and line feeds become one space, which
                            // keeps the marquee on a single line.
                            String message = body.getData().get(i).getMessage().replaceAll("[\\r\\n]+", " ");

                            bannerText.append(title)
                                    .append(" : ")
                                    .append(message)
                                    .append(" | ");
                        }

                        binding.marqueeText.setText(bannerText.toString().trim());

                        // Start the marquee after a delay
                        binding.marqueeText.postDelayed(() -> binding.marqueeText.setSelected(true), 3000);

                    }
                }
                // Pop-up images are checked whenever the status is true, even when there are no
                // news items.
                if (body.getImageItem() != null && !body.getImageItem().isEmpty()) {
                    bannerImageItemList.clear();

                    // Builds a local list off the main thread, then adds it to bannerImageItemList
                    // in one addAll on the UI thread. Any startImageSlider call before that point
                    // sees the list empty.
                    new Thread(() -> {
                        List<String> validList = new ArrayList<>();
                        for (String item : body.getImageItem()) {
                            if (Utility.isValidUrl(AppConstants.websiteUrl + item) && Utility.isUrlAccessible(AppConstants.websiteUrl + item)) {
                                validList.add(item);
                            } else {
                                Log.e("BANNER_CHECK", " Invalid URL: " );
                            }
                        }

                        activity.runOnUiThread(() -> bannerImageItemList.addAll(validList));
                    }).start();
                }
            }

        }
    }

    @Override
    public void onBBPSServiceListSuccess(BBPSServiceListDataModel body) {

    }


    /**
     * Sends the selected category's label as the category form field, and does nothing when no
     * category is selected.
     */
    private void getServiceOperator() {
        if (selectedBBPSService != null) {
            if (NetworkAlertUtility.isInternetConnection(context)) {
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("category", selectedBBPSService.getLabel())
                        .build();
                presenter.getBbpsServiceOperatorAPi(activity, Utility.getHeader(context), body, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(context);
            }
        }
    }

    @Override
    public void onBBPSServiceOperatorSuccess(BBPSServiceOperatorDataModel body) {
        if (body != null) {
            if (!body.getStatus()) {
                new CustomAlertDialog(context, body.getMessage(), "Ok", view -> {
                });
            } else if (body.getOperator() != null && !body.getOperator().isEmpty()) {
                //Operator screen
                navigateToScreen();
            }
        }
    }

    @Override
    public void onBBPS2ServiceOperatorSuccess(BBPS2ServiceOperatorDataModel body) {
        if (body != null) {
            if (!body.getStatus()) {
                new CustomAlertDialog(context, body.getMessage(), "Ok", view -> {
                });
            } else if (body.getData() != null && !body.getData().isEmpty()) {
                //Operator screen
                navigateToScreen();
            }
        }
    }

    /**
     * Passes the selected category as a Serializable under KEY_BBPS_Service_category and opens
     * BBPS2OperatorFragment with it.
     */
    void navigateToScreen() {
        if (selectedBBPSService != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_BBPS_Service_category", selectedBBPSService);
            BBPS2OperatorFragment billPaymentFragment = new BBPS2OperatorFragment();
            billPaymentFragment.setArguments(bundle);
            loadFragment(billPaymentFragment); //Open operator screen
        }
    }

    /**
     * The tap position alone chooses the action, so the list order must match the branches: 0
     * AEPS, 1 money transfer, 2 payout. Each branch checks that its service is active, records the
     * choice under KEY_KYC_TO_OTHER_SCREEN_NAVIGATE, and then goes through checkKycStatus.
     */
    private void setAllServiceViewData() {
        List<ItemModel> allServicesItemList = new ArrayList<>();
        allServicesItemList.add(new ItemModel("AEPS", R.drawable.aeps_logo, ""));
        allServicesItemList.add(new ItemModel("Money\nTransfer", R.drawable.quick_transfer_icon, ""));
        allServicesItemList.add(new ItemModel("Payout", R.drawable.service_product, ""));


        binding.rvAllServiceGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        AllBankingServicesAdapter allServicesAdapter = new AllBankingServicesAdapter(allServicesItemList, position -> {
            if (position == 0) {
                boolean isActive = Utility.isServiceInList(context, "aeps");
                if (isActive) {
                    storageUtil.saveString("KEY_KYC_TO_OTHER_SCREEN_NAVIGATE", "AEPS");
                    checkKycStatus(new Aeps2RegisterFragment());
                } else {
                    new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view -> {
                    });
                }
            } else if (position == 1) {
                boolean isActive = Utility.isServiceInList(context, "dmt");
                if (isActive) {
                    storageUtil.saveString("KEY_KYC_TO_OTHER_SCREEN_NAVIGATE", "MONEY_TRANSFER");
                    checkKycStatus(new DmtOptionFragment());
                } else {
                    new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view -> {
                    });
                }
            } else if (position == 2) {
                boolean isActive = Utility.isServiceInList(context, "payout");
                if (isActive) {
                    storageUtil.saveString("KEY_KYC_TO_OTHER_SCREEN_NAVIGATE", "PAYOUT");
                    checkKycStatus(new Payout2OptionFragment());
                } else {
                    new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view -> {
                    });
                }
            }
        });
        // The decoration's column count of 3 must match the layout manager's span count, or the
        // gaps are placed wrongly.
        binding.rvAllServiceGrid.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPx, false));
        binding.rvAllServiceGrid.setItemAnimator(new DefaultItemAnimator());

        // Stop RecyclerView scrolling
        binding.rvAllServiceGrid.setNestedScrollingEnabled(false);
        binding.rvAllServiceGrid.setAdapter(allServicesAdapter);
    }

    private void setMobileRechargeData() {
        // Positions 0 and 1 both need recharge_v3 and store their type (MOBILE or DTH) before the
        // active check, so the type is saved even when the service is inactive. Position 2 opens
        // BBPS2OperatorFragment directly, with no active check, no KYC check and no category
        // argument.
        List<ItemModel> allServicesItemList = new ArrayList<>();
        allServicesItemList.add(new ItemModel("Mobile\nRecharge", R.drawable.mobile_recharge_r1, ""));
        allServicesItemList.add(new ItemModel("Dth\nRecharge", R.drawable.dth_recharge_r1, ""));
        allServicesItemList.add(new ItemModel("Electricity\nService", R.drawable.bbps_service_icon, ""));


        binding.rvMobileRecharge.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RechargeServicesAdapter adapter = new RechargeServicesAdapter(allServicesItemList, position -> {
            if (position == 0) {
                storageUtil.saveString("KEY_RECHARGE_TYPE", "MOBILE");
                boolean isActive = Utility.isServiceInList(context, "recharge_v3");
                if (isActive) {
                    // Mode v2 is saved only on the active path, just before opening the recharge
                    // screen.
                    storageUtil.saveString("KEY_RECHARGE_MODE", "v2");
                    loadFragment(new MobileRechargeFragment());
                } else {
                    new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view -> {
                        // Closing the inactive-service dialog also pops the parent activity's back
                        // stack.
                        requireActivity().getSupportFragmentManager().popBackStack();
                    });
                }
            } else if (position == 1) {
                storageUtil.saveString("KEY_RECHARGE_TYPE", "DTH");
                boolean isActive = Utility.isServiceInList(context, "recharge_v3");
                if (isActive) {
                    storageUtil.saveString("KEY_RECHARGE_MODE", "v2");
                    loadFragment(new DthRechargeFragment());
                } else {
                    new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view -> {
                        requireActivity().getSupportFragmentManager().popBackStack();
                    });
                }
            }else if (position == 2) {
                loadFragment(new BBPS2OperatorFragment());
            }
        });
        binding.rvMobileRecharge.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPx, false));
        binding.rvMobileRecharge.setItemAnimator(new DefaultItemAnimator());

        // Stop RecyclerView scrolling
        binding.rvMobileRecharge.setNestedScrollingEnabled(false);
        binding.rvMobileRecharge.setAdapter(adapter);
    }

    private void setOtherServiceData() {
        // Makes the other-services section and its grid visible before filling it.
        binding.llOther.setVisibility(View.VISIBLE);
        binding.rvOtherServiceGrid.setVisibility(View.VISIBLE);

        List<ItemModel> allServicesItemList = new ArrayList<>();
        // The twelve entries are matched by position in the tap handler below, so reordering them
        // changes which request each tile sends.
        allServicesItemList.add(new ItemModel("Shopping\nMall", R.drawable.service_product, ""));
        allServicesItemList.add(new ItemModel("Financial\nServices", R.drawable.financial_service_icon, ""));
        allServicesItemList.add(new ItemModel("Investment\nProducts", R.drawable.investment_icon, ""));
        allServicesItemList.add(new ItemModel("Government\nProducts", R.drawable.government_icon, ""));
        allServicesItemList.add(new ItemModel("Demat\nAccount", R.drawable.demat_account_icon, ""));
        allServicesItemList.add(new ItemModel("Personal\nLoan", R.drawable.personal_loan, ""));
        allServicesItemList.add(new ItemModel("Pay\nLater", R.drawable.service_product, ""));
        allServicesItemList.add(new ItemModel("Credit\nCard", R.drawable.credit_card_icon, ""));
        allServicesItemList.add(new ItemModel("Gold\nLoan", R.drawable.gold_loan_icon, ""));
        allServicesItemList.add(new ItemModel("Business\nLoan", R.drawable.business_account_icon, ""));
        allServicesItemList.add(new ItemModel("Saving\nAccount", R.drawable.saving_account_icon, ""));
        allServicesItemList.add(new ItemModel("Kotak\nServices", R.drawable.government_icon, ""));




        binding.rvOtherServiceGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        OtherServiceAdapter allServicesAdapter = new OtherServiceAdapter(activity, allServicesItemList, position -> {
            // The tapped tile's title is stored before any check, so it is saved even when the tap
            // ends in a dialog.
            storageUtil.saveString("OTHER_SERVICE_TITLE", allServicesItemList.get(position).getTitle());

            // Position 0 uses the product active check and the shared KYC check. Every other
            // position needs KEY_KYC_STATUS equal to completed and then requests a fixed status
            // code.
            if (position == 0) {
                boolean isActive = Utility.isServiceInList(context, "product");
                if (isActive) {
                    storageUtil.saveString("KEY_KYC_TO_OTHER_SCREEN_NAVIGATE", "PRODUCT");
                    checkKycStatus(new ProductServiceFragment());
                } else {
                    new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view -> {
                    });
                }
            } else {
                String kycStatus = storageUtil.getString("KEY_KYC_STATUS");
                if (!kycStatus.isEmpty()) {
                    if (kycStatus.equals("completed")) {
                        // Map the grid position to the server's service status code
                        if (position==1){
                            getOtherServicesList(9);
                        }else if (position==2){
                            getOtherServicesList(10);
                        }else if (position==3){
                            getOtherServicesList(11);
                        }else if (position==4){
                            getOtherServicesList(3);
                        }else if (position==5){
                            getOtherServicesList(4);
                        }else if (position==6){
                            getOtherServicesList(5);
                        }else if (position==7){
                            getOtherServicesList(6);
                        }else if (position==8){
                            getOtherServicesList(7);
                        }else if (position==9){
                            getOtherServicesList(8);
                        }else if (position==10){
                            getOtherServicesList(2);
                        }else if (position==11){
                            getOtherServicesList(1);
                        }
                    } else {
                        // Unlike checkKycStatus, a pending status here gets the same verify prompt
                        // as any status that is not completed.
                        new CustomAlertDialog(activity, "Your KYC is not verified. Please complete the verification.", "Ok", view -> {
                        });
                    }
                } else {
                    new CustomAlertDialog(activity, "Your KYC is not verified. Please complete the verification.", "Ok", view -> {
                    });
                }
            }

        });
        binding.rvOtherServiceGrid.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPx, false));
        binding.rvOtherServiceGrid.setItemAnimator(new DefaultItemAnimator());

        // Stop RecyclerView scrolling
        binding.rvOtherServiceGrid.setNestedScrollingEnabled(false);
        binding.rvOtherServiceGrid.setAdapter(allServicesAdapter);
    }

    /**
     * Replaces the frameLayout container through the parent fragment manager and adds the swap to
     * the back stack under home, so Back returns to this screen.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .addToBackStack("home")
                .commit();
    }


    /**
     * Three outcomes from the stored KEY_KYC_STATUS: completed opens the fragment, pending shows
     * the pending dialog, and any other value, including an empty string, shows the verify prompt.
     * Callers build the target fragment before the check, even when it is never shown.
     */
    void checkKycStatus(Fragment fragment) {
        String kycStatus = storageUtil.getString("KEY_KYC_STATUS");
        if (!kycStatus.isEmpty()) {
            if (kycStatus.equals("completed")) {
                loadFragment(fragment);
            } else if (kycStatus.equals("pending")) {
                new CustomAlertDialog(activity, "Your request under pending,Please connect to admin.", "Ok", view -> {
                });
            } else {
                new CustomAlertDialog(activity, "Your KYC is not verified. Please complete the verification.", "Ok", view -> {
                });
            }
        } else {
            new CustomAlertDialog(activity, "Your KYC is not verified. Please complete the verification.", "Ok", view -> {
            });
        }

    }
}
