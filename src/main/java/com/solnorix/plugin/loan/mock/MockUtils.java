/*
 * Serves canned replies keyed by request path. The static block fills a map once at class load
 * with Gson JSON built from MockBean, and afterwards the map is only read. hasMockResponse tells
 * whether a path has a reply, and getMockResponse returns that reply flattened to one line.
 */
package com.solnorix.plugin.loan.mock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MockUtils {

    /**
     * Maps a request path, such as "/app/user/change-limit/home", to the full JSON reply text for
     * it.
     */
    private static Map<String, String> responses;
    static Gson gson;

    /**
     * Gson writes its three fields as status, data and msg. Because data holds JSON text as a Java
     * string, it comes out as an escaped string value rather than a nested object, so a reader
     * must parse it a second time.
     */
    static class MockBean  implements Serializable {
        int status;
        String data;
        String msg;
        public MockBean(String data, int status) {
            this.data = data;
            this.msg = "mock error";
        }
    }

    static {
        AppMethodBeat.i(2986);
        AppMethodBeat.i(669183);
        responses = new HashMap<>();

        // serializeNulls writes null fields as explicit nulls. Pretty printing spreads the output
        // over indented lines, and getMockResponse later strips those line breaks.
        gson = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setPrettyPrinting()
            .create();

        // The reply for this path wraps a fixed JSON text holding limit, contract list and task
        // list fields. Another path gets a reply by putting another entry into the map in this
        // block.
        responses.put("/app/user/change-limit/home", gson.toJson(new MockBean("{\"allLimit\":\"5000.00\",\"contractInfo\":{\"contractList\":[{\"contractUrl\":\"https://loanopt.example/opt/user/view-raise-limit-contract.html?uid=1_10000000\",\"contractName\":\"《平台贷款综合服务协议》\"},{\"contractUrl\":\"https://loanopt.example/opt/user/view-need-know-contract.html?uid=1_10000000\",\"contractName\":\"《电子签名数字证书用户使用须知》\"},{\"contractUrl\":\"https://loanopt.example/opt/user/view-legal-instrument-contract.html?contractPreview=LEGAL_INSTRUMENT_ADDRESS_DRIVER_SERVICE\",\"contractName\":\"《法律文书送达地址确认书》\"}],\"prefix\":\"欢迎使用示例公司-司机贷业务，请您仔细阅读并同意\",\"suffix\":\"\"},\"description\":\"完成资料补充，最高可加额度2000元\",\"taskList\":[{\"taskType\":\"idCard\",\"taskStatusDesc\":\"领取额度\",\"submitForwardUrl\":\"ymm://loan/loan_promote_limit_receive?_module_=loan&_module_min_vc_=15900&taskType=idCard\",\"taskName\":\"上传身份证照片\",\"taskStatus\":\"UNRAISED\",\"taskForwardUrl\":\"ymm://loan/loan_common_upload_id_card?_module_=loan&_module_min_vc_=15700&type=idCard\"},{\"taskType\":\"driverLicense\",\"taskStatusDesc\":\"领取额度\",\"submitForwardUrl\":\"ymm://loan/loan_promote_limit_receive?_module_=loan&_module_min_vc_=15900&taskType=driverLicense\",\"taskName\":\"上传行驶证和驾驶证照片\",\"taskStatus\":\"UNRAISED\",\"taskForwardUrl\":\"ymm://loan/loan_driver_auth_upload_license?_module_=loan&_module_min_vc_=15900&showPlateNumber=1&source=driverLicense\"},{\"taskType\":\"qualification\",\"taskStatusDesc\":\"去完成\",\"submitForwardUrl\":\"ymm://loan/loan_promote_limit_receive?_module_=loan&_module_min_vc_=15900&taskType=qualification\",\"taskName\":\"上传从业资格证\",\"taskStatus\":\"UNDONE\",\"taskForwardUrl\":\"ymm://loan/loan_hxb_certificate_info?_module_=loan&_module_min_vc_=15900&hideCapacityUI=1&imageRequired=1&type=qualification\"},{\"taskType\":\"contact\",\"taskStatusDesc\":\"去完成\",\"submitForwardUrl\":\"ymm://loan/loan_promote_limit_receive?_module_=loan&_module_min_vc_=15900&taskType=contact\",\"taskName\":\"添加紧急联系人\",\"taskStatus\":\"UNDONE\",\"taskForwardUrl\":\"ymm://loan/loan_add_emergency_contact?_module_=loan&_module_min_vc_=15900\"}],\"raisedLimit\":\"0.00\"}", 0)));
        AppMethodBeat.o(669183);
        AppMethodBeat.o(2986);
    }

    public static boolean hasMockResponse(String url){

        AppMethodBeat.i(2984);
        AppMethodBeat.i(669181);
        // The flag is true only when a non-empty reply is stored for the url, despite its name. An
        // unknown url and an empty stored string both give false.
        boolean isEmpty = !TextUtils.isEmpty(responses.get(url));
        AppMethodBeat.o(669181);
        AppMethodBeat.o(2984);
        return isEmpty;
    }
    
    public static String getMockResponse(String url) {
        AppMethodBeat.i(2985);
        AppMethodBeat.i(669182);
        String res = responses.get(url);
        // An unmapped url returns null. hasMockResponse answers the same question beforehand, but
        // it also rejects empty strings.
        if (res == null) {
            AppMethodBeat.o(669182);
            AppMethodBeat.o(2985);
            return null;
        }
        // Each replaceAll takes a regex, so "\\t" matches a tab character. Removing tabs, newlines
        // and carriage returns turns Gson's pretty-printed text into one line, while its
        // indentation spaces stay: "{\n  \"status\": 0" becomes "{  \"status\": 0".
        res = res.replaceAll("\\t", "").replaceAll("\\n", "").replaceAll("\\r", ""); //过滤无效信息
        AppMethodBeat.o(669182);
        AppMethodBeat.o(2985);
        return res; 
    }
}
