package com.welbefen.kit.internal.circle;

import com.welbefen.kit.R;

/**
 * Pairs each answer with its count string resource and the status key sent to the server.
 */
enum ActivityStatus {
  JOIN(R.string.mx_join_count, "yes"), UNJOIN(R.string.mx_unjoin_count, "no"), UNCERTAINTY(
      R.string.mx_uncertainty_count, "maybe");

  String status;

  int stringId;

  ActivityStatus(int stringId, String status) {
    this.status = status;
    this.stringId = stringId;
  }
}
