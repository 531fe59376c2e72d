/*
 * Counts response 0 as success and any other code as failure.
 */
package com.dalravan.trace.music.billing;

/**
 * Résultat d'une opération de paiement : le code de réponse et un message lisible.
 */
public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // The message also stores the code: IabResult(3, "Setup") prints as "IabResult: Setup
        // (response: 3)".
        this.message = message + " (response: " + response + ")";
    }

    public int getResponse() { return response; }

    public boolean isSuccess() { return response == 0; }

    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() { return "IabResult: " + message; }
}
