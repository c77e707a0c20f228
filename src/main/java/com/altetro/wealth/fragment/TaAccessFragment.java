/*
 * Loads the access records of one user and shows them as four rows, each with a tag and a validity
 * range. The user id comes from the hosting TaPageActivity in onActivityCreated, and onCreateView
 * binds the views and sets viewCreated. onStart then sends a Volley request, and showAccessInfo
 * parses its JSON reply with Gson into UserAllRoleInfo. Because the request starts in onStart, it
 * is sent again each time the fragment starts. onDestroyView cancels requests carrying this
 * fragment's tag, clears the view state and unbinds the views.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class TaAccessFragment extends SavedHiddenFragment {

    @BindView(R.id.tv_fxg_tag)
    TextView tvFxgTag;
    @BindView(R.id.tv_fxg_date)
    TextView tvFxgDate;
    @BindView(R.id.tv_pklz_tag)
    TextView tvPklzTag;
    @BindView(R.id.tv_pklz_date)
    TextView tvPklzDate;
    @BindView(R.id.tv_xlsx_tag)
    TextView tvXlsxTag;
    @BindView(R.id.tv_xlsx_date)
    TextView tvXlsxDate;
    @BindView(R.id.tv_zgzw_tag)
    TextView tvZgzwTag;
    @BindView(R.id.tv_zgzw_date)
    TextView tvZgzwDate;
    @BindView(R.id.ll_ta_zgfxg)
    LinearLayout llTaZgfxg;
    @BindView(R.id.ll_ta_pklz)
    LinearLayout llTaPklz;
    @BindView(R.id.ll_ta_xlsx)
    LinearLayout llTaXlsx;
    @BindView(R.id.ll_ta_zgzw)
    LinearLayout llTaZgzw;
    @BindView(R.id.tv_taa_empty)
    TextView tvTaaEmpty;
    @BindView(R.id.line_ta_fxg)
    View lineTaFxg;
    @BindView(R.id.line_ta_pklz)
    View lineTaPklz;
    @BindView(R.id.line_ta_xlsx)
    View lineTaXlsx;
    @BindView(R.id.line_ta_zgzw)
    View lineTaZgzw;
    Unbinder unbinder;

    /**
     * Number of the four rows hidden by the latest showAccessInfo run; only the value 4 shows the
     * empty text.
     */
    private int hiddenCount = 0;

    private String uid;
    /**
     * True between onCreateView and onDestroyView; a reply arriving outside that span is dropped
     * so that no unbound view is touched.
     */
    private boolean viewCreated = false;


    private void loadAccessInfo(){
        // uid is set in onActivityCreated, which the fragment lifecycle runs before onStart, so it
        // is already filled in here.
        String url = "https://app-service.example/app/AppService/GetAllAuth?uid="+uid;
        Request<JSONObject> request = new JsonObjectRequest(url,null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resp = response.toString();
                showAccessInfo(resp);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; the rows keep whatever state they had.
                Utils.showTopToast(getActivity(),"访问服务异常");
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // This tag must equal the one passed to cancelAll in onDestroyView, or pending requests
        // would outlive the view.
        request.setTag("TaAccessFragment");
        queue.add(request);
    }

    private void showAccessInfo(String info){
        if(!viewCreated) return;
        // each load counts the hidden sections anew
        hiddenCount = 0;
        Gson parser = new Gson();
        UserAllRoleInfo roleInfo = parser.fromJson(info, UserAllRoleInfo.class);
        UserAllRoleInfo.Zgfxg zgfxg = roleInfo.zgfxg;
        UserAllRoleInfo.Zgzw zgzw = roleInfo.zgzw;
        UserAllRoleInfo.Pklz pklz = roleInfo.pklz;
        UserAllRoleInfo.Xlsx xlsx = roleInfo.xlsx;
        // Only PID 1 marks a record as open and fills its tag, background and dates; any other
        // value hides the row and its divider. With PIDs 1, 0, 1, 0 for the four records in this
        // order, two rows are hidden and hiddenCount ends at 2.
        if (zgfxg.PID == 1){
            tvFxgTag.setText("已开通");
            tvFxgTag.setBackgroundResource(R.drawable.bg_round_orange_3r);
            tvFxgDate.setText("有效期："+zgfxg.RegTime+" 至 "+zgfxg.DeadLine);
        }else{
            llTaZgfxg.setVisibility(View.GONE);
            lineTaFxg.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (pklz.PID == 1){
            tvPklzTag.setText("已开通");
            tvPklzTag.setBackgroundResource(R.drawable.bg_round_orange_3r);
            tvPklzDate.setText("有效期："+pklz.RegTime+" 至 "+pklz.DeadLine);
        }else {
            llTaPklz.setVisibility(View.GONE);
            lineTaPklz.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (xlsx.PID == 1){
            tvXlsxTag.setText("已开通");
            tvXlsxTag.setBackgroundResource(R.drawable.bg_round_orange_3r);
            tvXlsxDate.setText("有效期："+xlsx.RegTime+" 至 "+xlsx.DeadLine);
        }else {
            llTaXlsx.setVisibility(View.GONE);
            lineTaXlsx.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (zgzw.PID == 1){
            tvZgzwTag.setText("已开通");
            tvZgzwTag.setBackgroundResource(R.drawable.bg_round_orange_3r);
            tvZgzwDate.setText("有效期："+zgzw.RegTime+" 至 "+zgzw.DeadLine);
        }else {
            llTaZgzw.setVisibility(View.GONE);
            lineTaZgzw.setVisibility(View.GONE);
            hiddenCount++;
        }
        // The empty text appears only when all four rows were hidden.
        if(hiddenCount == 4){
            tvTaaEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a TaPageActivity; any other activity makes this cast throw
        // ClassCastException.
        TaPageActivity activity = (TaPageActivity) getActivity();
        uid = activity.userId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ta_access,null);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled Volley requests deliver no callbacks, so queued replies cannot reach
        // showAccessInfo after the views are released; viewCreated set to false covers a reply
        // already being delivered.
        VolleyQueueHolder.cancelAll("TaAccessFragment");
        hiddenCount = 0;
        viewCreated = false;
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadAccessInfo();
    }
}
