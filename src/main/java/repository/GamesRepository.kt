/*
 * Wraps each mini-game call on Network.api in ApiResult.of, building the request body each
 * endpoint takes from the arguments. The object holds no state of its own.
 */
package repository

import api.ApiResult
import app.network.api.Network
import com.ixritec.common.network.models.games.GameDoubleRewardRequest
import com.ixritec.common.network.models.games.GameExtraLevelsRequest
import com.ixritec.common.network.models.games.GameSessionCancelRequest
import com.ixritec.common.network.models.games.GameSessionFinishRequest
import com.ixritec.common.network.models.games.GameSessionStartRequest

/**
 * Mini-game calls.
 */
object GamesRepository {
    suspend fun getGamesSettings() = ApiResult.of { Network.api.getGamesSettings() }

    /**
     * Starts a session for gameId with an empty start request; the finish, double-reward and
     * cancel calls below take the same gameId.
     */
    suspend fun fetchStartSession(gameId: Int) =
        ApiResult.of { Network.api.startGameSession(gameId, GameSessionStartRequest()) }

    /**
     * score goes into the finish request as given.
     */
    suspend fun fetchFinishSession(gameId: Int, score: Double) =
        ApiResult.of { Network.api.finishGameSession(gameId, GameSessionFinishRequest(score)) }

    /**
     * token is passed through to the double-reward request unchanged.
     */
    suspend fun fetchDoubleReward(gameId: Int, token: String) =
        ApiResult.of { Network.api.doubleGameReward(gameId, GameDoubleRewardRequest(token)) }

    /** Unlocks the extra levels after the ad. */
    suspend fun fetchBaseResponse(gameId: Int) =
        ApiResult.of { Network.api.claimExtraLevels(gameId, GameExtraLevelsRequest()) }

    suspend fun cancelGame(gameId: Int) =
        ApiResult.of { Network.api.cancelGameSession(gameId, GameSessionCancelRequest()) }
}
