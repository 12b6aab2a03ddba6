/*
 * Declares each HTTP call of the learning service for Retrofit. RestService.createService turns
 * the interface into an implementation whose Gson converter writes the @Body lists and reads every
 * answer into a RestResult, which callers pass to RestService.checkAndUnwrap. A method only builds
 * a Call, and nothing is sent until the caller runs execute, which blocks, or enqueue, whose
 * callbacks RestService.init moves to the main looper.
 */
package com.ixberia.iom_learning_lib.http.rest;

import com.ixberia.iom_learning_lib.http.rest.dto.DTOLearningCardResult;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.chat.ChatMessage;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.system.ClientInfo;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.FinalExamResult;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.model.user.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The calls of the learning service's REST interface. The user's credentials travel in the
 * Authorization header that HttpClientHolder adds.
 */
public interface RestApi {

    @GET("user/login")
    Call<RestResult<User>> login();

    @GET("user")
    Call<RestResult<User>> getUser();

    /**
     * A null email is left out of the form instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("user/forgotPassword")
    Call<RestResult<Integer>> forgotPassword(@Field("email") String email);

    /**
     * The salutation enum is sent as its string form, and any String field that is null is omitted
     * from the form.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<RestResult<User>> register(@Field("email") String email, @Field("password") String password,
                                    @Field("postalCode") String postalCode, @Field("firstName") String firstName,
                                    @Field("lastName") String lastName, @Field("salutation") Salutation salutation);

    /**
     * Sends the same fields as requestAccount, with no password unlike register, and differs from
     * requestAccount only in its path.
     */
    @FormUrlEncoded
    @POST("user/registerAndSend")
    Call<RestResult<Integer>> registerAndSend(@Field("email") String email, @Field("firstName") String firstName,
                                              @Field("lastName") String lastName, @Field("salutation") Salutation salutation,
                                              @Field("additionalInfo") String additionalInfo);

    @FormUrlEncoded
    @POST("user/requestAccount")
    Call<RestResult<Integer>> requestAccount(@Field("email") String email, @Field("firstName") String firstName,
                                             @Field("lastName") String lastName, @Field("salutation") Salutation salutation,
                                             @Field("additionalInfo") String additionalInfo);

    /**
     * RestService.sendPushRegToServer skips this call once the sent flag is set, and it sets that
     * flag only after checkAndUnwrap accepts the answer.
     */
    @FormUrlEncoded
    @POST("user/pushToken")
    Call<RestResult<Integer>> sendPushToken(@Field("token") String token);

    @GET("trainings")
    Call<RestResult<List<Training>>> getTrainings();

    /**
     * DTOUtil.wrapLearningCards builds this body, and the returned cards are read as their entity
     * class because createGson maps each abstract model type to its entity.
     */
    @POST("learningCards/progress")
    Call<RestResult<List<LearningCard>>> sendLearningCardProgress(@Body List<DTOLearningCardResult> results);

    /**
     * After an OK answer RestService deletes exactly the list it sent, so events stored while the
     * call runs stay for a later send.
     */
    @POST("history")
    Call<RestResult<Integer>> sendHistoryEvents(@Body List<LearningCardEvent> events);

    @POST("finalExamResults")
    Call<RestResult<Integer>> sendFinalExamResults(@Body List<FinalExamResult> results);

    @GET("clientInfo")
    Call<RestResult<ClientInfo>> getClientInfo(@Query("packageName") String packageName, @Query("language") String language);

    /**
     * trainingId is boxed, so a null value drops the query parameter instead of failing;
     * getOpponents behaves the same way.
     */
    @GET("duels")
    Call<RestResult<List<DuelChallenge>>> getChallenges(@Query("trainingId") Long trainingId);

    @GET("duels/opponents")
    Call<RestResult<List<User>>> getOpponents(@Query("trainingId") Long trainingId);

    @FormUrlEncoded
    @POST("duels")
    Call<RestResult<DuelChallenge>> createChallenge(@Field("trainingId") long trainingId, @Field("opponentId") long opponentId);

    @POST("duels/{challengeId}/accept")
    Call<RestResult<DuelChallenge>> acceptChallenge(@Path("challengeId") long challengeId);

    @POST("duels/{challengeId}/decline")
    Call<RestResult<DuelChallenge>> declineChallenge(@Path("challengeId") long challengeId);

    /**
     * The round is addressed by its own id, and the answer is the whole updated challenge.
     */
    @FormUrlEncoded
    @POST("duels/rounds/{roundId}")
    Call<RestResult<DuelChallenge>> sendRoundResult(@Path("roundId") long roundId, @Field("correctCount") int correctCount);

    /**
     * before, offset and limit are each optional, and a null value leaves that query parameter out
     * of the URL.
     */
    @GET("chats/{chatId}/messages")
    Call<RestResult<List<ChatMessage>>> getMessagesBefore(@Path("chatId") long chatId, @Query("before") Long before,
                                                          @Query("offset") Long offset, @Query("limit") Long limit);

    @FormUrlEncoded
    @POST("chats/{chatId}/messages")
    Call<RestResult<ChatMessage>> sendMessage(@Path("chatId") long chatId, @Field("text") String text);
}
