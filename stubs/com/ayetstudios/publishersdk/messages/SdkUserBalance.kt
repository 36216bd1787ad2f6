// Stand-in for the ayeT-Studios SDK's user balance (see com.ayetstudios.publishersdk.AyetSdk),
// which is not served here. Balances live on ayeT's servers, which do not exist here, so it
// carries none.
package com.ayetstudios.publishersdk.messages

class SdkUserBalance internal constructor()
