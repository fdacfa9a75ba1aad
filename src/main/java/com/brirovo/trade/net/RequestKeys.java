/*
 * Maps readable field names to the literal keys used in request and response messages, and builds
 * the JSON envelope that wraps a request's data with its service ID. The upper-case keys form one
 * naming scheme and the lower-case api* keys another, so a key must come from the set the target
 * interface uses. Every field is public static and not final, so any reassignment changes the key
 * for all later users in the process. Several names share one value and so produce the same key on
 * the wire.
 */
package com.brirovo.trade.net;

public class RequestKeys {

    public static String trdId         = "TRD_ID";	        // 设备标识
    public static String amount        = "AMOUNT";	        // 金额
    public static String id            = "ID";              // 分页模式ID
    /**
     * This value matches the SERVICE_ID key that buildRequest writes into the message header.
     */
    public static String serviceId     = "SERVICE_ID";	    // 服务ID
    public static String userIdCls     = "USER_ID_CLS";     // 客户ID类别
    public static String userId        = "USER_ID";         // 客户ID
    public static String companyId     = "COMPANY_ID";      // 证券公司ID
    public static String branchCode    = "BRANCH_CODE";     // 证券公司通讯代码
    public static String loginCode     = "LOGIN_CODE";	    // 用户登录码/用户识别码
    /**
     * Password fields use distinct keys: trdPwd, userPwd, capitalPwd, cuacctPwd, accPwd and the
     * lower-case apiTrdpwd each send a different key, so picking the wrong name sends the value
     * under another field.
     */
    public static String trdPwd        = "TRD_PWD";         // 交易密码
    public static String tcc           = "TCC";	            // 渠道标识
    public static String session       = "SESSION";	        // 登录返回的会话编码
    public static String userPwd       = "USER_PWD";        // 服务密码
    public static String markets       = "MARKETS";         // 开通行情品种

    //-------------------------------------------------------------------------------------
    public static String idType        = "ID_TYPE";	        // 证件类型
    //-------------------------------------------------------------------------------------


    public static String newCuacct      = "NEW_CUACCT";     // 新增资金帐号
    public static String oldCuacct      = "OLD_CUACCT";     // 旧的资金帐号
    public static String idBegDate      = "ID_BEG_DATE";    // 证件起始日期
    public static String nationality    = "NATIONALITY";    // 国籍/地区
    public static String idCode         = "ID_CODE";        // 证件代码
    public static String idExpDate      = "ID_EXP_DATE";    // 证件到期日期
    public static String idZipCode      = "ID_ZIP_CODE";    // 证件地址邮编
    public static String idAddr         = "ID_ADDR";        // 证件地址
    public static String idName         = "ID_NAME";        // 客户姓名（姓名）
    public static String citizenship    = "CITIZENSHIP";    // 公民/国外
    public static String sex            = "SEX";            // 性别
    /**
     * Phone numbers have several distinct keys (M_TEL, MOBILE_TEL, USER_MOBILE and, in the
     * lower-case set, user_mobile and phone_no), and none stands in for another.
     */
    public static String mTel           = "M_TEL";          // 手机号码
    public static String birthday       = "BIRTHDAY";       // 出生日期
    public static String education      = "EDUCATION";      // 学历
    public static String extInst        = "EXT_INST";       // 扩展机构
    public static String extAcc         = "EXT_ACC";        // 扩展账号
    public static String extAccPwd      = "EXT_ACC_PWD";    // 扩展账号密码
    public static String capitalPwd     = "CAPITAL_PWD";    // 资金密码
    public static String zipCode        = "ZIP_CODE";       // 邮编
    public static String address        = "ADDRESS";        // 联系地址
    public static String email          = "EMAIL";          // Email
    public static String idImg1         = "ID_IMG_1";       // 证件图片一
    public static String idImg2         = "ID_IMG_2";       // 证件图片二
    public static String idImg3         = "ID_IMG_3";       // 证件图片三
    /**
     * INT_ORG and ID_ISS_AGCY carry the same description but are different keys.
     */
    public static String intOrg         = "INT_ORG";        // 签发机关
    public static String idIssAgcy      = "ID_ISS_AGCY";    // 发证机关
    public static String ristScore      = "RIST_SCORE";     // 风险承受能力
    public static String ristNo         = "RIST_NO";        // 风险承受能力ID
    public static String ristAssessment = "RIST_ASSESSMENT";   // 风险承受能力评估
    public static String imgType        = "IMG_TYPE";        // 图片类型
    public static String fileName       = "FILE_NAME";        // 文件名称
    public static String beginDate      = "BEGIN_DATE";     // 开始日期
    /**
     * END_DATE is also the value of endDate2 further down, so either name yields the same key.
     */
    public static String endDate        = "END_DATE";       // 结束日期
    /**
     * NEW_PWD and OLD_PWD are also the values of newPwd2 and oldPwd2 further down, so either name
     * yields the same key.
     */
    public static String oldPwd         = "OLD_PWD";        // 旧密码
    public static String newPwd         = "NEW_PWD";        // 新密码
    public static String market         = "MARKET";         // 市场
    public static String secuAcc        = "SECU_ACC";       // 股东账户
    public static String extSerialNo    = "EXT_SERIAL_NO";  // 外部流水号


    public static String trdDate        = "TRD_DATE";        // 交易日期
    public static String currency       = "CURRENCY";        // 币种
    public static String balance        = "BALANCE";			// 余额
    public static String available      = "AVAILABLE";		// 可用
    public static String frzAmt         = "FRZ_AMT";			// 冻结金额
    public static String outstanding    = "OUTSTANDING";	    // 盈亏
    public static String drawAmt        = "DRAW_AMT";	    // 可提取金额
    public static String mktVal         = "MKT_VAL";		    // 股票市值
    public static String assertVal      = "ASSERT_VAL";	    // 总资产估值


    public static String secuCode       = "SECU_CODE";	    // 证券代码
    public static String orderPrice     = "ORDER_PRICE";	    // 申报价格
    public static String orderQty       = "ORDER_QTY";       // 申报数量
    public static String opRemark       = "OP_REMARK";       // 其他信息
    public static String channel        = "CHANNEL";         // 渠道
    public static String keyStr         = "KEY_STR";          // 查询KEY值


    public static String recCount       = "REC_COUNT";	    // 记录数量
    public static String matchedQty     = "MATCHED_QTY";	    // 成交数量
    public static String matchedAmt     = "MATCHED_AMT";	    // 成交金额
    public static String settAmt        = "SETT_AMT";        // 清算金额
    public static String commission     = "COMMISSION";      // 佣金
    public static String stampDuty      = "STAMP_DUTY";      // 印花税
    public static String transFee       = "TRANS_FEE";       // 过户费
    /**
     * xtransFee and handleFee carry the same description yet send XTRANS_FEE and HANDLE_FEE, which
     * are different keys.
     */
    public static String xtransFee      = "XTRANS_FEE";      // 经手费（交易费）
    public static String handleFee      = "HANDLE_FEE";      // 经手费
    public static String adminFee       = "ADMIN_FEE";       // 管理费
    public static String tradeFee       = "TRADE_FEE";       // 交易费
    public static String clearFee       = "CLEAR_FEE";       // 清算费
    public static String cptlAmt        = "CPTL_AMT";        // 发生金额（金额）
    public static String remark         = "REMARK";          // 备注
    public static String branch         = "BRANCH";          // 部门
    public static String price          = "PRICE";           // 价格
    public static String qty            = "QTY";	            // 数量
    public static String secuCls        = "SECU_CLS";		// 证券类别
    public static String userName       = "USER_NAME";	    // 姓名
    public static String tel            = "TEL";	        	// 住宅电话
    public static String fax            = "FAX";	        	// 传真（Fax）
    public static String mobileTel      = "MOBILE_TEL";		// 手机
    public static String marry          = "MARRY";		    // 婚否
    public static String avocation      = "AVOCATION";		// 职业
    public static String officeTel      = "OFFICE_TEL";		// 单位电话
    public static String linktelOrder   = "LINKTEL_ORDER";	// 联系电话次序
    public static String corpAddr       = "CORP_ADDR";		// 单位地址
    public static String companyOfficeTelId = "COMPANY_OFFICE_TELID";	// 所属机构营业部编号
    public static String userMobile     = "USER_MOBILE";    //手机号
    public static String linkaddrOrder  = "LINKADDR_ORDER";  //联系地址次序

    /**
     * From here to loginType the keys carry no description; each value is the name's words in
     * upper case joined by underscores, so fundAuthData is FUND_AUTH_DATA and custAgmtType is
     * CUST_AGMT_TYPE.
     */
    public static String fundAuthData = "FUND_AUTH_DATA";
    public static String oldExtInst = "OLD_EXT_INST";
    public static String newExtInst = "NEW_EXT_INST";
    public static String linkman = "LINKMAN";
    public static String linkmanTel = "LINKMAN_TEL";

    public static String surveyCls = "SURVEY_CLS";
    public static String surveyCol = "SURVEY_COL";
    public static String surveyCells = "SURVEY_CELLS";
    public static String surveyAnsVal = "SURVEY_ANS_VAL";
    public static String custAgmtType = "CUST_AGMT_TYPE";
    public static String expDate = "EXP_DATE";
    public static String eftDate = "EFT_DATE";
    public static String taCode = "TA_CODE";
    public static String billMailType = "BILL_MAIL_TYPE";
    public static String divMethod = "DIV_METHOD";
    public static String youngFlag = "YOUNG_FLAG";

    public static String cuacctCode = "CUACCT_CODE";
    public static String serialNo = "SERIAL_NO";
    public static String ofTrdacct = "OF_TRDACCT";
    public static String ofAcct = "OF_ACCT";
    public static String voteMoney = "VOTE_MONEY";
    public static String voteType = "VOTE_TYPE";
    public static String cuacctPwd = "CUACCT_PWD";
    public static String voteTime = "VOTE_TIME";

    public static String orderId = "ORDER_ID";

    public static String accPwd = "ACC_PWD";
    public static String oldBankAuthData = "OLD_BANK_AUTH_DATA";
    public static String newBankAuthData = "NEW_BANK_AUTH_DATA";

    public static String seat = "SEAT";
    public static String secuName = "SECU_NAME";
    public static String account = "ACCOUNT";
    public static String orderTime = "ORDER_TIME";
    public static String dclFlag = "DCL_FLAG";
    public static String validFlag = "VALID_FLAG";
    public static String matchedSn = "MATCHED_SN";
    public static String matchType = "MATCH_TYPE";
    public static String matchedPrice = "MATCHED_PRICE";
    public static String matchedTime = "MATCHED_TIME";
    public static String orderDate = "ORDER_DATE";

    /**
     * LOGIN_TYPE is a different string from the lower-case login_type of apiLoginType, so the two
     * are not interchangeable.
     */
    public static String loginType = "LOGIN_TYPE";


    /**
     * The api* keys use lower-case spelling, unlike the keys above; apiService is keyed service
     * and is separate from the SERVICE_ID header that buildRequest writes.
     */
    public static String apiService          = "service";           //接口名
    public static String apiLoginName        = "login_name";       //登录名
    public static String apiUserName         = "user_name";        //客户名称
    public static String apiUserPassword     = "user_password";    //客户登录密码
    public static String apiUserMobile       = "user_mobile";      //客户手机号码
    public static String apiLoginType        = "login_type";       //登录类型
    public static String apiUuid             = "uuid";             //uuid
    public static String apiPhoneNo          = "phone_no";         //手机号码
    public static String apiBizType          = "biz_type";         //业务类型
    public static String apiValidatorCode    = "validator_code";   //验证码
    public static String apiSource           = "source";           //客户端类型
    public static String apiSessionId        = "session_id";       //接口返回会话ID
    public static String apiFundsacctCode    = "fundsacct_code";   //资金帐号
    public static String apiTrdpwd           = "trdpwd";           //交易密码
    /**
     * Sent exactly as written with a capital B, unlike the other lower-case keys.
     */
    public static String apiBindType         = "Bind_type";        //绑定类型
    public static String apiVerifyCode       = "verify_code";      //密码、验证码
    public static String apiCodeId           = "code_id";          //验证码ID
    public static String apiSafeUserId       = "safe_user_id";     //用户唯一编号
    public static String apiFirstPwd         = "first_pwd";        //首次登录标志


    /**
     * Many keys in this block repeat values defined above (NEW_PWD, OLD_PWD, END_DATE, ID_CODE,
     * SURVEY_CLS, CURRENCY), and trdacct2 repeats trdacct, so both names in each pair produce the
     * same key.
     */
    public static String cuacctStatus = "CUACCT_STATUS"; // 资金状态
    public static String newPwd2 = "NEW_PWD";// 新密码
    public static String oldPwd2 = "OLD_PWD";// 原密码
    public static String businessId = "BUSINESS_ID";// 操作标志
    public static String businessCls = "BUSINESS_CLS";// 业务类别
    public static String busiLogNo = "BUSI_LOG_NO";// 业务申请编号
    public static String gemType = "GEM_TYPE";// 创业板类型
    public static String examineType = "EXAMINE_TYPE";// 考试类型
    public static String strDate = "STR_DATE";// 服务开始日期
    public static String endDate2 = "END_DATE";// 服务结束日期
    public static String fileCon = "FILE_CON";// 图片base64
    public static String faceMark = "FACE_MARK";// 人脸识别图像特征码
    public static String idCode2 = "ID_CODE";// 证件代码
    public static String trdacct = "TRDACCT";// 股东帐号
    public static String surveyCls2 = "SURVEY_CLS";// 风险测评模版代码
    public static String currency2 = "CURRENCY";// 币种
    public static String linkmanTelXxfs = "LINKMAN_TEL_XXFS";// 紧急联系人座机
    public static String linkmanDelx = "LINKMAN_DELX";// 紧急联系人手机
    public static String linkmanTelDelx = "LINKMAN_TEL_DELX";// 紧急联系人地址
    public static String operationType = "OPERATION_TYPE";// 操作类别
    public static String stkbd = "STKBD";// 交易板块
    public static String trdacct2 = "TRDACCT";// 交易股东
    public static String paperId = "PAPER_ID";// 问卷编号
    public static String answerRes = "ANSWER_RES";// 答案的json
    public static String agreementId = "AGREEMENT_ID";// 业务代码
    public static String signType = "SIGN_TYPE";// 签的协议代码
    public static String signRemark = "SIGN_REMARK";// 业务备注
    public static String certificateSignStr = "CERTIFICATE_SIGN_STR";// 证书签名字符串
    public static String key = "KEY";// key值
    public static String num = "NUM";// 认证码

    /**
     * Builds the envelope by plain string concatenation with no escaping; reqCommData
     * {"USER_ID":"u1"} with serviceId 100 gives
     * {"REQUESTS":[{"REQ_COMM_DATA":{"USER_ID":"u1"},"REQ_MSG_HDR":{"SERVICE_ID":"100"}}]}.
     */
    public static String buildRequest(String reqCommData, String serviceId) {
        StringBuilder sb = new StringBuilder("{\"REQUESTS\":[");
        // reqCommData is inserted as raw JSON and must already be valid; a null argument is
        // appended as the text null.
        sb.append("{\"REQ_COMM_DATA\":").append(reqCommData);
        // serviceId is placed between quotes unescaped, so a quote or backslash in it would make
        // the output invalid JSON.
        sb.append(",\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"").append(serviceId).append("\"}");
        // Closes the single request object and the REQUESTS array, which therefore always holds
        // exactly one request.
        sb.append("}]}");
        // The result can be passed as reqBody to HttpClient.sendRequest, whose request sends the
        // string's bytes as the POST body.
        return sb.toString();
    }
}
